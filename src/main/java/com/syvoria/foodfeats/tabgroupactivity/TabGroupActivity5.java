/*
 * Root of the fifth tab: after the base setup creates the id list, it pushes More as the bottom
 * child.
 */
package com.syvoria.foodfeats.tabgroupactivity;

import android.content.Intent;
import android.os.Bundle;

import com.syvoria.foodfeats.more.More;

public class TabGroupActivity5 extends TabGroupActivity
{ 
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		startChildActivity("More", new Intent(this, More.class));
	}
}
