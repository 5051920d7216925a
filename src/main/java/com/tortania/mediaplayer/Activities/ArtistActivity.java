/*
 * Hosts a ViewPager of fragments, supplied by MainPagerAdapter, under an action bar with an up
 * arrow. onCreate sets up the pager and bar, then reads the "Artist" extra. Setup runs inside one
 * try block, so any failure is printed and the activity stays open with whatever was built before
 * the failure.
 */
package com.tortania.mediaplayer.Activities;

import android.app.ActionBar;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.tortania.mediaplayer.MainPagerAdapter;
import com.tortania.mediaplayer.R;

public class ArtistActivity extends FragmentActivity
{
	private MainPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	String artist;

    @Override
    public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		try 
		{
			setContentView(R.layout.artistact);
			this.pagerAdapter = new MainPagerAdapter(this.getSupportFragmentManager());
			viewPager = (ViewPager) findViewById(R.id.artistpager);
			viewPager.setAdapter(this.pagerAdapter);

			ActionBar actionBar = getActionBar();
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			Drawable colorDrawable = new ColorDrawable(0xff3f3f3f);
			actionBar.setBackgroundDrawable(colorDrawable);
			actionBar.setTitle(getApplicationContext().getResources().getString(R.string.albums));

			// This extra is read last, so an intent with no extras throws only after the pager and
			// action bar are ready, and the catch below keeps the screen usable.
			this.artist = this.getIntent().getExtras().getString("Artist");
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			// Up finishes this activity; every other item goes to the default handling.
			case android.R.id.home:
				this.finish();
				return true;
			default:
                return super.onOptionsItemSelected(item);
		}       
	}

}
