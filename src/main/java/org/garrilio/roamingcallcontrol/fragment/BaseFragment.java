package org.garrilio.roamingcallcontrol.fragment;

import android.app.Fragment;

import org.garrilio.roamingcallcontrol.core.BaseApplication;

/**
 * Base class for the fragments.
 * 
 */
public class BaseFragment extends Fragment
{
  /** Stores references to dependencies */
  BaseApplication appCore;

  /**
   * No arguments constructor required by the system. Set the reference to the
   * application core.
   */
  public BaseFragment()
  {
    // appCore is read at construction, so BaseApplication.getInstance() must already return the
    // application.
    appCore = BaseApplication.getInstance();
  }
}
