/*
 * Binds the guests layout, which is inflated directly into a caller-supplied parent rather than as
 * a standalone view tree. inflate requires a non-null parent, inflates into it and then treats
 * that parent as the root. bind searches it for the host container, the host icons and three guest
 * containers, throwing a NullPointerException that names the first id absent. Because the root is
 * whatever view the caller passes, it is kept as a plain View with no cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvaro.podcast.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Unlike the other bindings in this package, it has no one-argument inflate, because the inflated
 * views are always added into a parent.
 */
public final class GuestsBinding implements ViewBinding {
    /**
     * The parent passed to inflate, or whatever view bind received; this class never creates it.
     */
    @NonNull
    public final View rootView;

    /**
     * The three guest containers are looked up separately and nothing here fills them, so putting
     * content into them is left to callers.
     */
    @NonNull
    public final FrameLayout guest1Container;

    @NonNull
    public final FrameLayout guest2Container;

    @NonNull
    public final FrameLayout guest3Container;

    @NonNull
    public final FrameLayout hostContainer;

    /**
     * Typed as ShapeableImageView, so the view under icon_host must be that class or a subclass,
     * or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final ShapeableImageView iconHost;

    @NonNull
    public final AppCompatImageView iconHostVoice;

    public GuestsBinding(@NonNull View rootView, @NonNull FrameLayout guest1Container,
            @NonNull FrameLayout guest2Container, @NonNull FrameLayout guest3Container,
            @NonNull FrameLayout hostContainer, @NonNull ShapeableImageView iconHost,
            @NonNull AppCompatImageView iconHostVoice) {
        this.rootView = rootView;
        this.guest1Container = guest1Container;
        this.guest2Container = guest2Container;
        this.guest3Container = guest3Container;
        this.hostContainer = hostContainer;
        this.iconHost = iconHost;
        this.iconHostVoice = iconHostVoice;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static GuestsBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Annotations are not enforced at run time, so this check turns a null parent into an
        // immediate failure named "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Inflates straight into the parent, which then serves as the binding's root.
        inflater.inflate(R.layout.guests, parent);
        // The two-argument inflate attaches to parent, so the new views join any existing
        // children. bind takes the first match in child order, so an earlier child with a same id
        // wins; a second call adds a duplicate set.
        return bind(parent);
    }

    @NonNull
    public static GuestsBinding bind(@NonNull View rootView) {
        final int id_guest1Container = R.id.guest1_container;
        final FrameLayout guest1Container = ViewBindings.findChildViewById(rootView, id_guest1Container);
        if (guest1Container == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_guest1Container)));
        }
        final int id_guest2Container = R.id.guest2_container;
        final FrameLayout guest2Container = ViewBindings.findChildViewById(rootView, id_guest2Container);
        if (guest2Container == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_guest2Container)));
        }
        final int id_guest3Container = R.id.guest3_container;
        final FrameLayout guest3Container = ViewBindings.findChildViewById(rootView, id_guest3Container);
        if (guest3Container == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_guest3Container)));
        }
        final int id_hostContainer = R.id.host_container;
        final FrameLayout hostContainer = ViewBindings.findChildViewById(rootView, id_hostContainer);
        if (hostContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_hostContainer)));
        }
        final int id_iconHost = R.id.icon_host;
        final ShapeableImageView iconHost = ViewBindings.findChildViewById(rootView, id_iconHost);
        if (iconHost == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_iconHost)));
        }
        final int id_iconHostVoice = R.id.icon_host_voice;
        final AppCompatImageView iconHostVoice = ViewBindings.findChildViewById(rootView, id_iconHostVoice);
        if (iconHostVoice == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id_iconHostVoice)));
        }

        // rootView is passed uncast, so any View can serve as root as long as all six ids are
        // found below it.
        return new GuestsBinding(rootView, guest1Container, guest2Container, guest3Container,
                hostContainer, iconHost, iconHostVoice);
    }
}
