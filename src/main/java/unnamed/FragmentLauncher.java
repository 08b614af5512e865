package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Puts a screen's fragment into an activity's container. The fragment is tagged with its class
 * name, so an instance the fragment manager restored after recreation is found and kept rather
 * than added twice.
 */
public class FragmentLauncher {

    /**
     * Adds a new instance of the class (with the given arguments) to the container unless one with
     * the tag is already there. A null tag means the class name.
     */
    public static Fragment showFragment(FragmentManager fm,
                                        Class<? extends Fragment> fragmentClass,
                                        int containerId,
                                        boolean addToBackStack,
                                        String tag,
                                        Bundle args) {
        String fragmentTag = tag != null ? tag : fragmentClass.getName();
        Fragment fragment = fm.findFragmentByTag(fragmentTag);
        if (fragment == null) {
            fragment = fm.getFragmentFactory().instantiate(fragmentClass.getClassLoader(), fragmentClass.getName());
            if (args != null) {
                fragment.setArguments(args);
            }
            FragmentTransaction ft = fm.beginTransaction().add(containerId, fragment, fragmentTag);
            if (addToBackStack) {
                ft.addToBackStack(fragmentTag);
            }
            ft.commit();
        }
        return fragment;
    }

    public static Fragment showFragment(FragmentManager fm, Class<? extends Fragment> fragmentClass, int containerId) {
        return showFragment(fm, fragmentClass, containerId, false, null, null);
    }

    public static Fragment addFragment(FragmentManager fm, Class<? extends Fragment> fragmentClass, int containerId) {
        return showFragment(fm, fragmentClass, containerId, false, null, null);
    }

    public static Fragment launch(FragmentManager fm, Class<? extends Fragment> fragmentClass, int containerId) {
        return showFragment(fm, fragmentClass, containerId, false, null, null);
    }

    /**
     * The fragment of that class put in by this helper, or null.
     */
    public static Fragment findFragment(FragmentManager fm, Class<? extends Fragment> fragmentClass) {
        return fm.findFragmentByTag(fragmentClass.getName());
    }
}
