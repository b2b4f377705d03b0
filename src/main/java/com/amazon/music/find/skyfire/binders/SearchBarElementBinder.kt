package com.amazon.music.find.skyfire.binders

import Touch.WidgetsInterface.v1_0.SearchBarElement

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import com.amazon.music.find.view.FindSearchBarView
import com.amazon.music.skyfire.ui.widgets.binders.ItemElementBinder

class SearchBarElementBinder : ItemElementBinder<SearchBarElement, FindSearchBarView>() {

    override fun createView(parent: ViewGroup?): FindSearchBarView {
        // The view needs a FragmentActivity, so any other context type fails this cast at runtime.
        return FindSearchBarView(context as FragmentActivity)
    }

    override fun bind(element: SearchBarElement, view: FindSearchBarView) {
        // Any key event other than an Enter press-down counts as a query change, including the
        // Enter release.
        val onKeyListener = View.OnKeyListener { _, _, keyEvent ->
            if(keyEvent?.keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.action == KeyEvent.ACTION_DOWN) {
                // if keyboard search button has been pressed send out query entered methods
                methodsDispatcher.dispatchMethods(ownerId, element.onQueryEntered())
            } else {
                // else if query has been changed send out method
                methodsDispatcher.dispatchMethods(ownerId, element.onQueryChanged())
            }
            // Returning false leaves the key event unconsumed, so the search view still handles
            // the typing itself.
            false
        }
        val onClickListener = View.OnClickListener {
            // if user cursor has entered search field then send out onInputSelected methods
            methodsDispatcher.dispatchMethods(ownerId, element.onInputSelected())
        }
        val onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if(hasFocus) {
                // Gaining focus sends the query-changed methods again; losing focus sends nothing.
                methodsDispatcher.dispatchMethods(ownerId, element.onQueryChanged())
            }
        }
        view.setSearchViewOnKeyListener(onKeyListener)
        view.setSearchViewOnClickListener(onClickListener)
        view.setSearchViewFocusChangeListener(onFocusChangeListener)
        element.alexaButton()?.let { alexaButton ->
            view.setAlexaButtonListener {
                // if alexa button has been pressed send out its item selected methods
                methodsDispatcher.dispatchMethods(ownerId, alexaButton.onItemSelected())
            }
        }
        element.queryHint()?.let {
            view.setQueryHint(it)
        }
    }

    /**
     * Width is ignored, so binding is the same at any width.
     */
    override fun bind(element: SearchBarElement, view: FindSearchBarView, width: Int) {
        bind(element, view)
    }

}
