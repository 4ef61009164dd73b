/*
 * Lets the user pick a saved bridge from a spinner and then load or delete it, all through native
 * InvokeOperation calls. OnCreate fills the spinner by asking native code for the count and then
 * for each name by index, with a single placeholder entry when there are none. The spinner
 * position is later passed back as the index for GetBridgeCode or DeleteBridgeCode, so the list
 * order must match the native order. Load, delete, cancel and the back key all end in CloseForm.
 */
package com.calvevex.bridgebasher;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class LoadBridgeView extends ViewBase implements View.OnClickListener
{
	public static LoadBridgeView Create()
	{
		return (LoadBridgeView)ViewBase.Create(R.layout.load_bridge);
	}

	@Override protected void OnCreate()
	{
		_loadButton = (Button)findViewById(R.id.loadButton);
		_loadButton.setOnClickListener(this);
		_loadButton.setOnKeyListener(new OnBackKeyRedirector(this));
		_deleteButton = (Button)findViewById(R.id.deleteButton);
		_deleteButton.setOnClickListener(this);
		_deleteButton.setOnKeyListener(new OnBackKeyRedirector(this));
		_cancelButton = (Button)findViewById(R.id.cancelButton);
		_cancelButton.setOnClickListener(this);
		_cancelButton.setOnKeyListener(new OnBackKeyRedirector(this));

		_bridgeName = (Spinner)findViewById(R.id.bridgeName);
		_bridgeName.setOnKeyListener(new OnBackKeyRedirector(this));
		
		// The count arrives as text; a non-numeric reply makes parseInt throw
		// NumberFormatException before the spinner is filled.
		String countString = JNI.InvokeOperation("UserSettings->NumBridgeCodes", "", "", "");
		int count = Integer.parseInt(countString);
		String[] bridgeCodeNames;
		// A count of zero or less shows the single placeholder entry instead of an empty list.
		if (count > 0)
		{
			bridgeCodeNames = new String[count];
			for (int i=0; i<count; i++)
			{
				// Names are fetched one call per index from 0 to count-1, so spinner position i
				// matches native index i.
				bridgeCodeNames[i] = JNI.InvokeOperation("UserSettings->GetBridgeCodeName", Integer.toString(i), "", "");
			}
		}
		else
			bridgeCodeNames = new String[] { NoSavedBridgesMessage };

		ArrayAdapter<String> adapter =
			new ArrayAdapter<String>(getContext(), R.layout.load_bridge_spinner_row, bridgeCodeNames);
		_bridgeName.setAdapter(adapter);
	}
	
	public void onClick(View view)
	{
		if (view == _loadButton)
			LoadButtonClicked();
		else if (view == _cancelButton)
			CancelButtonClicked();
		else if (view == _deleteButton)
			DeleteButtonClicked();
	}
	
	private void LoadButtonClicked()
	{
		final int index = _bridgeName.getSelectedItemPosition();
		// The identity check against the placeholder matches because the adapter holds this very
		// constant object, so the placeholder can't be loaded as a bridge.
		if (index == Spinner.INVALID_POSITION || _bridgeName.getSelectedItem() == NoSavedBridgesMessage)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setMessage("Please select a bridge to load.")
			       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			                dialog.cancel();
			           }
			       });
			AlertDialog alert = builder.create();
			alert.show();
		}
		else
		{
			// Two native calls: the stored code is first fetched by index, then handed to the
			// application to load.
			String bridgeCode = JNI.InvokeOperation("UserSettings->GetBridgeCode", Integer.toString(index), "", "");
			JNI.InvokeOperation("BridgeApplication->LoadBridgeCode", bridgeCode, "", "");

			//Display a temporary message saying that the bridge was loaded
			Toast toastMessage = Toast.makeText(getContext(), "Bridge Loaded", Toast.LENGTH_SHORT);
			// Placed at the bottom, 100 pixels up from the edge.
			toastMessage.setGravity(Gravity.BOTTOM, 0, 100);
			toastMessage.show();
			
			CloseForm();
		}
	}
	
	private void DeleteButtonClicked()
	{
		// Captured as final so the confirmation callback deletes the position chosen when Delete
		// was pressed, even though it runs later.
		final int index = _bridgeName.getSelectedItemPosition();
		if (index == Spinner.INVALID_POSITION || _bridgeName.getSelectedItem() == NoSavedBridgesMessage)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setMessage("Please select a bridge to delete.")
			       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			                dialog.cancel();
			           }
			       });
			AlertDialog alert = builder.create();
			alert.show();
		}
		else
		{
			TextView confirmMessage = new TextView(getContext());
			confirmMessage.setText("Are you sure you want to delete bridge:\n" + _bridgeName.getSelectedItem());
			confirmMessage.setGravity(Gravity.CENTER_HORIZONTAL);

			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			// Delete sits in the negative button slot and Cancel in the positive slot; only the
			// Delete handler calls native code.
			builder.setView(confirmMessage)
			       .setNegativeButton("Delete", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id)
			           {
			        	   //Delete the selected bridge
			        	   dialog.dismiss();
			        	   // The spinner is not refreshed after deletion because the form closes
			        	   // right after.
			        	   JNI.InvokeOperation("UserSettings->DeleteBridgeCode", Integer.toString(index), "", "");

			        	   //Display a temporary message saying that the bridge was deleted
			        	   Toast toastMessage = Toast.makeText(getContext(), "Bridge Deleted", Toast.LENGTH_SHORT);
			        	   toastMessage.setGravity(Gravity.BOTTOM, 0, 100);
			        	   toastMessage.show();

			        	   CloseForm();
			           }
			       })
			       .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			                dialog.cancel();
			           }
			       });
			AlertDialog alert = builder.create();
			alert.show();
		}
	}
	
	private void CancelButtonClicked()
	{
		CloseForm();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) //KeyEvent.KEYCODE_BACK
	{
		boolean consumed = false;
		// Only the first back-key event closes the form, so holding the key doesn't close it
		// repeatedly; other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			CloseForm();
			consumed = true;
		}
		else
			consumed = super.onKeyDown(keyCode, event);
		return consumed;
	}

	public LoadBridgeView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	private Button _loadButton;
	private Button _cancelButton;
	private Button _deleteButton;
	private Spinner _bridgeName;

	/**
	 * Shown as the only entry when no bridges are saved, and compared by reference in the button
	 * handlers.
	 */
	private static final String NoSavedBridgesMessage = "No saved bridges";
}
