/*
 * Root of the second tab: after the base setup creates the id list, it pushes MyFeats as the
 * bottom child.
 */
package com.syvoria.foodfeats.tabgroupactivity;

import android.content.Intent;
import android.os.Bundle;

import com.syvoria.foodfeats.myfeats.MyFeats;

public class TabGroupActivity2 extends TabGroupActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		startChildActivity("MyFeats", new Intent(this, MyFeats.class));
	}

	
}
