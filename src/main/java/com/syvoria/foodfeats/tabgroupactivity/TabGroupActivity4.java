/*
 * Root of the fourth tab: after the base setup creates the id list, it pushes Coupons as the
 * bottom child.
 */
package com.syvoria.foodfeats.tabgroupactivity;

import android.content.Intent;
import android.os.Bundle;

import com.syvoria.foodfeats.coupons.Coupons;

public class TabGroupActivity4 extends TabGroupActivity{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		startChildActivity("Coupons", new Intent(this, Coupons.class));
	}

}
