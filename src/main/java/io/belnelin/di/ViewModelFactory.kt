/*
 * Builds view models by finding a Provider in the injected map from class to Provider.
 */
package io.belnelin.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject
import javax.inject.Provider

class ViewModelFactory @Inject constructor(
    private val creators: MutableMap<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {
    /**
     * Takes the first entry whose key is modelClass or a subclass of it. Asking for ViewModel
     * itself matches every entry, so with several matches the map's iteration order decides.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        creators
            .entries
            .find { modelClass.isAssignableFrom(it.key) }
            ?.value
            ?.let {
                try {
                    @Suppress("UNCHECKED_CAST")
                    it.get() as T
                } catch (e: Exception) {
                    // Failures from the provider are rethrown wrapped, and a class with no match
                    // throws IllegalArgumentException.
                    throw RuntimeException(e)
                }
            }
            ?: throw IllegalArgumentException("unknown model class $modelClass")
}
