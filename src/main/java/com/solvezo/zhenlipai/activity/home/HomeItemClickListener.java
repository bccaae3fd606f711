/*
 * Contract for handling home-list taps: one method takes a tapped HomeBeanV4.Bean, the other
 * handles the update entry, and both return a boolean.
 */
package com.solvezo.zhenlipai.activity.home;

import com.solvezo.zhenlipai.common.entites.HomeBeanV4;

public interface HomeItemClickListener {
  boolean processHomeItemClick(HomeBeanV4.Bean bean);

  boolean processUpdateItemClick();
}
