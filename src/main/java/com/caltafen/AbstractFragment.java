package com.caltafen;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base for all fragments. A fragment with @Subscribe methods is registered with EventBus while it
 * is started; sticky events are delivered on registration.
 */
public abstract class AbstractFragment extends Fragment {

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
