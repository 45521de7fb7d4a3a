/*
 * Declares the Retrofit upload call: a multipart POST to the timeprint path with the photo part
 * and four named text parts, suspending until the UploadResponse is returned.
 */
package network

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/** The app's backend: one multipart upload of a photo record. */
interface ApiService {
    @Multipart
    @POST("timeprint")
    suspend fun insertTimePrint(
        @Part photo: MultipartBody.Part,
        @Part("unique_code") uniqueCode: RequestBody,
        @Part("latitude") latitude: RequestBody,
        @Part("longitude") longitude: RequestBody,
        @Part("metadata") metadata: RequestBody
    ): UploadResponse
}
