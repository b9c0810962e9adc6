/*
 * Wires the click handlers of FloatPersonalMainActivity's views once, at construction. Five of the
 * seven listeners start another activity, passing the user name, bound phone or voucher list as
 * extras. The nickname widgets switch between a display mode (label and edit icon) and an edit
 * mode (text field and confirm button). A confirmed non-empty name starts a background update
 * thread.
 */
package com.yx19196.listener;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.yx19196.activity.FloatPersonalMainActivity;
import com.yx19196.activity.MyPayRecordActivity;
import com.yx19196.activity.MyVoucherActivity;
import com.yx19196.activity.PersonalBindSecurityAcitivity;
import com.yx19196.activity.PersonalSecurityActivity;
import com.yx19196.activity.PersonalUpdatePwdAcitvity;
import com.yx19196.activity.WinBBsActivity;
import com.yx19196.base.Constant;
import com.yx19196.handler.PersonalInfoUpdateHandler;
import com.yx19196.handler.PersonalInfoUpdateThread;

import java.io.Serializable;

public class FloatPersonalMainListener
{

	/**
	 * Set once; every listener reads the activity's getters at click time, not when it is wired.
	 */
	public FloatPersonalMainActivity activity;

	public FloatPersonalMainListener(FloatPersonalMainActivity activity)
	{
		this.activity=activity;
		addListener();
	}

	private void addListener()
	{
		activity.getUpdatePwdLayout().setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent=new Intent(activity,
						PersonalUpdatePwdAcitvity.class);
				activity.startActivity(intent);
			}
		});

		activity.getUserSafetyLayout().setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent=null;
				// A non-empty bound phone number picks PersonalBindSecurityAcitivity and adds the
				// number as bindPhone; null or empty picks PersonalSecurityActivity with only
				// userName.
				if(!TextUtils.isEmpty(activity.getBindingPhoneNum()))
				{
					intent=new Intent(activity,
							PersonalBindSecurityAcitivity.class);
					intent.putExtra("userName", Constant.USERNAME);
					intent.putExtra("bindPhone", activity.getBindingPhoneNum());
				}
				else
				{
					intent=new Intent(activity, PersonalSecurityActivity.class);
					intent.putExtra("userName", Constant.USERNAME);
				}
				activity.startActivity(intent);
			}
		});

		activity.getPayRecordLayout().setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Intent intent=new Intent(activity,
								MyPayRecordActivity.class);
						activity.startActivity(intent);
					}
				});

		activity.getMyVoucherLayout().setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Intent intent=new Intent(activity,
								MyVoucherActivity.class);
						// The list is cast to Serializable so putExtra can carry it; the returned
						// object must implement Serializable at run time or the cast throws
						// ClassCastException.
						intent.putExtra("list",
								(Serializable) activity.getVouchersList());
						activity.startActivity(intent);
					}
				});

		activity.getLbPayLayout().setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent=new Intent(activity, WinBBsActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("title", "龙币充值");
				intent.putExtra("url", "http://pay.example");
				intent.putExtra("visible", new boolean[]
				{false,true});
				activity.startActivity(intent);
				// Finished right after starting the web screen, so going back from it does not
				// return to this activity.
				activity.finish();
			}
		});

		
			// Enters edit mode: clears the field, makes it focusable, hides the label and edit
			// icon, and shows the field and confirm button.
			activity.getIvUpdateIName().setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						activity.getEtNickName().setText("");
						activity.getEtNickName().setFocusable(true);
						activity.getTvNickName().setVisibility(View.GONE);
						activity.getIvUpdateIName().setVisibility(View.GONE);
						activity.getEtNickName().setVisibility(View.VISIBLE);
						activity.getBtnUpdateIName().setVisibility(View.VISIBLE);
					}
				});
			
				activity.getBtnUpdateIName().setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// isEmpty checks only length, so a name of spaces passes; an empty name shows
					// a toast and restores display mode without any request.
					if (TextUtils.isEmpty(activity.getEtNickName().getText().toString()))
					{
						Toast.makeText(activity, "请输入昵称", Toast.LENGTH_LONG).show();
						
						activity.getTvNickName().setVisibility(View.VISIBLE);
						activity.getEtNickName().setVisibility(View.GONE);
						activity.getBtnUpdateIName().setVisibility(View.GONE);
						activity.getIvUpdateIName().setVisibility(View.VISIBLE);
					}
					else
					{
						// A non-empty name is sent by a new thread that reports to a new handler;
						// this listener leaves the views in edit mode.
						PersonalInfoUpdateHandler personalInfoUpdateHandler = new PersonalInfoUpdateHandler(activity);
						PersonalInfoUpdateThread personalInfoUpdateThread = new PersonalInfoUpdateThread(
								activity, personalInfoUpdateHandler, activity.getEtNickName()
										.getText().toString());
						personalInfoUpdateThread.start();
					}
				}
			});
	}
}
