package com.amazon.music.connect.customerlookup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.amazon.music.connect.customerlookup.viewmodels.CustomerLookupViewModel

/**
 * The customer lookup screen. It posts its resume and destroy to the view model it shares with
 * the host activity (scoped to the activity), whose observer sets up and removes the header.
 */
class CustomerLookupFragment : Fragment() {

    private val viewModel: CustomerLookupViewModel by lazy {
        ViewModelProvider(requireActivity()).get(CustomerLookupViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onFragmentResumed()
    }

    override fun onDestroy() {
        viewModel.onFragmentDestroyed()
        super.onDestroy()
    }
}
