/*
 * Builds the wizard's FragmentFlow from the fragment_flow string array, where each entry is a
 * fully qualified class name instantiated by reflection through its no-argument constructor. Each
 * fragment gets that name as its id, starts enabled, and takes its description from a string
 * resource named after the class plus _description.
 */
package com.norletor.smartsetupwizard.flow;

import android.content.Context;
import android.util.Log;

import com.norletor.smartsetupwizard.R;
import com.norletor.smartsetupwizard.base.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentFactory {

    public static FragmentFlow createFlow(Context ctx) {
        List<String> fragmentIds = Arrays.asList(ctx.getResources().getStringArray(R.array.fragment_flow));
        List<BaseFragment> fragList = new ArrayList<>();
        for (String id : fragmentIds) {
            try {
                Class<?> fragmentClass = Class.forName(id);
                BaseFragment frag = (BaseFragment) fragmentClass.newInstance();
                // getIdentifier returns 0 when no such string exists, and that 0 is stored as the
                // description id.
                int descriptionId = ctx.getResources().getIdentifier(id + "_description", "string", ctx.getPackageName());
                frag.setDescriptionId(descriptionId);
                frag.setFragmentId(id);
                frag.setEnabled(true);
                fragList.add(frag);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                Log.e("OOBES:FragmentFactory", "ClassNotFoundException");
            } catch (InstantiationException e) {
                e.printStackTrace();
                Log.e("OOBES:FragmentFactory", "InstantiationException");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                Log.e("OOBES:FragmentFactory", "IllegalAccessException");
            }
        }

        return new FragmentFlow(fragList);
    }
}
