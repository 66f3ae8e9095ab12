/*
 * Root of the first tab: after the base setup creates the id list, it pushes FoodFeats as the
 * bottom child.
 */
package com.syvoria.foodfeats.tabgroupactivity;

import android.content.Intent;
import android.os.Bundle;

import com.syvoria.foodfeats.foodfeats.FoodFeats;

public class TabGroupActivity1 extends TabGroupActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		startChildActivity("FoodFeats", new Intent(this, FoodFeats.class));
	}
}
