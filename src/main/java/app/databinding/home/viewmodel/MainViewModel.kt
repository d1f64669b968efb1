package app.databinding.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Counts the main screen's resumes across configuration changes; it starts at 0.
 */
class MainViewModel : ViewModel() {
    val resumeCount = MutableLiveData<Int>(0)
}
