/*
 * Ordered cursor over the wizard steps that skips disabled ones. The index starts at -1, before
 * the first step; running past the end parks it at the list size, where getCurrent returns null.
 */
package com.norletor.smartsetupwizard.flow;

import com.norletor.smartsetupwizard.base.BaseFragment;

import java.util.List;

public class FragmentFlow {


    private List<BaseFragment> fragments;
    private int currentIndex = -1;

    public FragmentFlow(List<BaseFragment> fragments) {
        this.fragments = fragments;
    }

    /**
     * Returns the list size when no enabled fragment remains from startIndex on, which
     * MainActivity treats as the end of the flow.
     */
    private int findNextEnabled(int startIndex) {
        for (int i = startIndex; i < this.fragments.size(); i++) {
            if (this.fragments.get(i).isEnabled()) return i;
        }
        return this.fragments.size();
    }

    private int findPreviousEnabled(int startIndex) {
        for (int i = startIndex; i >= 0; i--) {
            if (this.fragments.get(i).isEnabled()) return i;
        }
        return -1;
    }

    public BaseFragment findById(String id) {
        for (int i = 0; i < this.fragments.size(); i++) {
            BaseFragment fr = this.fragments.get(i);
            if (fr.getFragmentId().equals(id)) return fr;
        }
        return null;
    }


    public BaseFragment getCurrent() {
        if (currentIndex < 0 || currentIndex >= fragments.size()) return null;
        return this.fragments.get(this.currentIndex);
    }

    public boolean hasPrevious() {
        // Enabled flags are read live, so a step disabled after being visited is skipped on the
        // way back.
        return findPreviousEnabled(currentIndex - 1) >= 0;
    }

    public void moveNext() {
        this.currentIndex = findNextEnabled(currentIndex + 1);
    }

    public void movePrevious() {
        this.currentIndex = findPreviousEnabled(currentIndex - 1);
    }

}
