package com.rs.dhb.base.activity;

import androidx.fragment.app.Fragment;

public class DHBFragment extends Fragment {
}
