package com.syvoria.foodfeats.tabgroupactivity;

import android.content.Intent;
import android.os.Bundle;

import com.syvoria.foodfeats.todolist.TodoList;

public class TabGroupActivity3 extends TabGroupActivity{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		startChildActivity("TodoList", new Intent(this, TodoList.class));
	}

}
