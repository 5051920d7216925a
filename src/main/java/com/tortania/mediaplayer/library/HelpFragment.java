/*
 * Shows the static help layout and holds no data, loaders or listeners; the view returned from
 * onCreateView is the one on screen, even though onActivityCreated later points rootView at a new
 * blank View.
 */
package com.tortania.mediaplayer.library;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortania.mediaplayer.R;

public class HelpFragment extends Fragment {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.help, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);
        rootView = new View(getActivity());
    }
}
