/*
 * Falls back to the application context until setContext supplies another one. After that, system
 * services, resources and theme come from the supplied context, and passing null restores the
 * fallback. All other Context calls go to the application context given to the superclass.
 */
package com.amazon.mp3.store.html5.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.amazon.mp3.AmazonApplication;

/**
 * Wraps the application context and, once a context has been set, delegates system services,
 * resources and theme to that context.
 */
public class StoreContextWrapper extends ContextWrapper
{
    private Context mContext;
    
    public StoreContextWrapper()
    {
        super(AmazonApplication.getContext());
    }
    
    /**
     * The reference is read on each of the three overridden calls, so swapping it takes effect at
     * once.
     */
    public void setContext(final Context context)
    {
        mContext = context;
    }
    
    @Override
    public Object getSystemService(final String serviceName)
    {
        if (mContext != null)
        {
            return mContext.getSystemService(serviceName);
        }
        else
        {
            return super.getSystemService(serviceName);
        }
    }
    
    @Override
    public Resources getResources()
    {
        if (mContext != null)
        {
            return mContext.getResources();
        }
        else
        {
            return super.getResources();
        }
    }
    
    @Override
    public Resources.Theme getTheme()
    {
        if (mContext != null)
        {
            return mContext.getTheme();
        }
        else
        {
            return super.getTheme();
        }
    }
}
