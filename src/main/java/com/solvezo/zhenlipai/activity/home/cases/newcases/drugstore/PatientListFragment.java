/*
 * Empty fragment extending BaseFragment, with no members of its own.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.drugstore;

import com.solvezo.zhenlipai.activity.init.BaseFragment;

public class PatientListFragment extends BaseFragment {
}
