package com.caltafen;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base for all fragments. A fragment with @Subscribe methods is registered with EventBus while it
 * is started; sticky events are delivered on registration.
 */
public abstract class AbstractFragment extends Fragment {

    private Unbinder mUnbinder;

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws for a class without subscriber methods, so those are not registered.
        if (hasSubscribers() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    /**
     * Binds the fragment's views; they are released when the view is destroyed, as a pager does
     * with the pages it keeps the fragments of.
     */
    protected void bindViews(View view) {
        mUnbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    public void showError(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    private boolean hasSubscribers() {
        // EventBus only accepts public subscriber methods, and getMethods lists all public ones,
        // inherited ones included.
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }
}
