package network

/** The backend's answer to an upload. */
data class UploadResponse(val success: Boolean, val message: String?)
