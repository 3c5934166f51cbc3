package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

/**
 * Base of the host's fragments. The view comes from inflateBinding; after it is created the hooks
 * run in this order: initViews, initRecyclerView, initData, then the listener hooks
 * (initListeners, setListeners, bindListeners). The no-argument onCreate hook runs from
 * Fragment.onCreate, before the view exists.
 */
public abstract class BaseFragment<T extends ViewBinding> extends Fragment {

    public T binding;
    /** Tag and manager the fragment's dialogs are shown with (the manager is set in onCreate). */
    public final String fragmentTag = getClass().getSimpleName();
    public FragmentManager fragmentManager;

    public abstract T inflateBinding(LayoutInflater inflater, ViewGroup container);

    public void onCreate() {
    }

    public void initViews() {
    }

    public void initRecyclerView() {
    }

    public void initData() {
    }

    public void initListeners() {
    }

    public void setListeners() {
    }

    public void bindListeners() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getChildFragmentManager();
        onCreate();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = inflateBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initRecyclerView();
        initData();
        initListeners();
        setListeners();
        bindListeners();
    }
}
