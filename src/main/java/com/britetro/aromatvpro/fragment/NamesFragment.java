/*
 * Base of the three list fragments: Dagger fills viewModelFactory on attach, and once the view
 * exists the LiveData chosen by the subclass's names method is observed, with each emission
 * replacing the list adapter.
 */
package com.britetro.aromatvpro.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.fragment.app.ListFragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.britetro.aromatvpro.R;
import com.britetro.aromatvpro.b.ViewModelFactory;

import dagger.android.support.AndroidSupportInjection;

import java.util.List;

import javax.inject.Inject;

/**
 * Lists by name what the activation cached; the subclass picks the list.
 */
public abstract class NamesFragment extends ListFragment {

    @Inject
    ViewModelFactory viewModelFactory;

    protected abstract LiveData<List<String>> names(ViewModelProvider viewModels);

    @Override
    public void onAttach(Context context) {
        // Injection has to come before super.onAttach, and it finds the fragment bindings only
        // while StreamsActivity, whose subcomponent holds them, is the host.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observed with the view's lifecycle, so updates stop at onDestroyView and a recreated
        // view subscribes again; every emission builds a new ArrayAdapter of spinner_item rows.
        names(ViewModelProviders.of(this, viewModelFactory)).observe(getViewLifecycleOwner(),
                names -> setListAdapter(new ArrayAdapter<>(requireContext(), R.layout.spinner_item, names)));
    }
}
