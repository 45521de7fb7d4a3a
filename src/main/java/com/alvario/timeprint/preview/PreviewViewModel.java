package com.alvario.timeprint.preview;

import androidx.lifecycle.ViewModel;

import network.ApiService;

/**
 * The preview screen's view model, built by ViewModelComponentImpl with the singleton ApiService.
 */
public final class PreviewViewModel extends ViewModel {
    public final ApiService apiService;

    public PreviewViewModel(ApiService apiService) {
        this.apiService = apiService;
    }
}
