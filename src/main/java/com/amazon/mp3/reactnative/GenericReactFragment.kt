/*
 * Shows a React Native component inside a fragment by handing the work to a ReactDelegate. The
 * Builder stores a component name and launch options in the fragment's arguments. onCreate reads
 * them back and builds the delegate, which it needs the application's PrimaryReactInitializer for.
 * onCreateView then loads the app into a root view, and the lifecycle, activity-result and
 * permission callbacks are forwarded to the delegate or to a stored listener. Because the delegate
 * is lateinit, every later callback depends on onCreate having run first.
 */
package com.amazon.mp3.reactnative

import android.annotation.TargetApi
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.facebook.react.ReactApplication
import com.facebook.react.ReactDelegate
import com.facebook.react.ReactNativeHost
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener

class GenericReactFragment: Fragment(), PermissionAwareActivity {
    private val ARG_COMPONENT_NAME: String = "arg_component_name"
    private val ARG_LAUNCH_OPTIONS: String = "arg_launch_options"
    /**
     * Cached by the reactNativeHost getter so the application lookup and cast happen once per
     * fragment.
     */
    private var reactInitializer: PrimaryReactInitializer? = null
    private var mainComponentName: String? = null

    private lateinit var mReactDelegate: ReactDelegate
    private var mPermissionListener: PermissionListener? = null

    private val reactNativeHost: ReactNativeHost
        /**
         * Needs an attached activity, since requireActivity throws otherwise, and the casts fail
         * at runtime unless the application is a ReactApplication whose host is a
         * PrimaryReactInitializer.
         */
        private get() {
            if (reactInitializer == null) {
                reactInitializer = (requireActivity().application as ReactApplication).reactNativeHost as PrimaryReactInitializer
            }
            return reactInitializer as PrimaryReactInitializer
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state is not passed on, so the base class restores nothing from an earlier
        // instance.
        super.onCreate(null)
        mainComponentName = null
        var launchOptions: Bundle? = null
        if (arguments != null) {
            mainComponentName = requireArguments().getString(ARG_COMPONENT_NAME)
            launchOptions = requireArguments().getBundle(ARG_LAUNCH_OPTIONS)
        }
        // Missing arguments or a missing name both end here, so a Builder used without
        // setComponentName fails at creation, not at build.
        if (mainComponentName == null) {
            throw IllegalStateException("Cannot loadApp if component name is null")
        }
        mReactDelegate = ReactDelegate(
            activity,
            reactNativeHost,
            mainComponentName,
            launchOptions
        )
    }

    /**
     * When the view is recreated, the root view the delegate already has is reused instead of
     * loading the app again.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Load the React app only if the delegate has no root view yet
        if (mReactDelegate.reactRootView == null) {
            mReactDelegate.loadApp()
        }
        return mReactDelegate.reactRootView
    }

    override fun onResume() {
        super.onResume()
        mReactDelegate.onHostResume()
    }

    override fun onPause() {
        super.onPause()
        mReactDelegate.onHostPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mReactDelegate.onHostDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded so React modules that started an activity receive its outcome.
        mReactDelegate.onActivityResult(requestCode, resultCode, data, false)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The listener is cleared only when it returns true; otherwise it stays to handle later
        // results.
        if (mPermissionListener != null &&
            mPermissionListener!!.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
            )
        ) {
            mPermissionListener = null
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun requestPermissions(permissions: Array<String?>, requestCode: Int, listener: PermissionListener) {
        mPermissionListener = listener
        requestPermissions(permissions, requestCode)
    }

    /**
     * Builder class for [GenericReactFragment].
     * Used for setting additional parameters.
     */
    class Builder {

        private var mComponentName: String? = null
        private var mLaunchOptions: Bundle? = null

        fun setComponentName(componentName: String): Builder {
            mComponentName = componentName
            return this
        }

        fun setLaunchOptions(launchOptions: Bundle): Builder {
            mLaunchOptions = launchOptions
            return this
        }

        /**
         * Builder values can be null here; only onCreate checks the component name.
         */
        fun build(): GenericReactFragment {
            return newInstance(
                mComponentName,
                mLaunchOptions
            )
        }
    }

    companion object {
        /**
         * Creates a GenericReactFragment.
         *
         * @param componentName the name of the React component
         * @return A new GenericReactFragment.
         */
        private fun newInstance(componentName: String?, launchOptions: Bundle?): GenericReactFragment {
            val fragment = GenericReactFragment()
            val args = Bundle()
            // These literal keys must match the ARG_ values that onCreate reads, or the name comes
            // back null and onCreate throws.
            args.putString("arg_component_name", componentName)
            args.putBundle("arg_launch_options", launchOptions)
            fragment.arguments = args
            return fragment
        }
    }
}
