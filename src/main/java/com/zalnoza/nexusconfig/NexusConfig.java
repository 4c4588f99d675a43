package com.zalnoza.nexusconfig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Locale;
import java.util.Scanner;

public class NexusConfig extends Activity {

	// pre-defined state-machine processing state IDs
	final static int TCS_Init = 0;
	final static int TCS_SetResolution = 1;
	final static int TCS_ResetEncoders = 2;
	final static int TCS_QueryEncoders = 3;
	final static int TCS_SendInitPosition = 4;
	final static int TCS_SendAlignPosition = 5;
	final static int TCS_SendGotoPosition = 6;
	/**
	 * Values only need to be distinct and never -1, which iNextState uses for "no request".
	 */
	final static int TCS_GetAlignError = 99;

	NetworkTask networktask;

	Button b = null;
	Boolean bConnected = false;

	int iAzEncoderRes = 10000;
	int iAltEncoderRes = 10000;
	int iAzEncoderPos = 0;
	int iAltEncoderPos = 0;

  int iAlignReference = 90;
  int iAlignObject = 0;
  int iAbsAzEncoderRes = 10000;
	int iAbsAltEncoderRes = 10000;
	int iAltEncoderOffset = 0;

	int iInitialised = 0;

  String strIPaddress;
  String strTCPport;

	// indices of the selected alignment stars
	int iAlignStarI = 0;
	int iAlignStarII = 1;

	int iAlignMask = 0;

	double dObjRA = 0.0;
	double dObjDec = 0.0;
	Boolean m_bCheckAlignI = false;
	Boolean m_bCheckAlignII = false;
	/**
	 * -1 means no pending request. UI handlers set this, and the task consumes it only after an
	 * encoder query reply.
	 */
	int iNextState = -1;

	// User Preferences settings for encoder resolutions
	int m_iAzEncRes = 0;
	int m_iAltEncRes = 0;

	// current Az and Alt sky angles
	double m_dAzAngle = 0.0;
	double m_dAltAngle = 0.0;

	TextView textStatus;
	TextView textStarI; // string containing name of first align star
	TextView textStarII; // string containing name of second align star

	// azimuth and altitude encoder counts and sky angles
	TextView txtAZcount;
	TextView txtALTcount;
	TextView txtAZdeg;
	TextView txtALTdeg;

	public boolean isNetworkAvailable()
	{
		ConnectivityManager connectivityMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityMgr.getActiveNetworkInfo();
		if (networkInfo == null || !networkInfo.isConnected() )			// no network connection
			return false;
		else
			return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nexus_config);

		SharedPreferences Prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		// reads IP, port, encoder resolutions and alignment altitude
		this.getDefaults();

		// if not set, use star index 0
		iAlignStarI = Integer.parseInt(Prefs.getString("ALIGN_star_I", "0"));
		// The stored indices go straight into Stars.stars in updateStarNames, so a non-numeric or
		// out-of-range value fails at startup.
		iAlignStarII = Integer.parseInt(Prefs.getString("ALIGN_star_II","10"));

		textStatus = (TextView) findViewById(R.id.textStatus);

		textStarI = (TextView) findViewById(R.id.textStarI);
		textStarII = (TextView) findViewById(R.id.TextStarII);

		txtAZcount = (TextView) findViewById(R.id.txtAZcount);
		txtALTcount = (TextView) findViewById(R.id.txtALTcount);
		txtAZdeg = (TextView) findViewById(R.id.txtAZdeg);
		txtALTdeg = (TextView) findViewById(R.id.txtALTdeg);

		// setup button event listeners
		b = (Button) findViewById(R.id.btnConnect);
		b.setOnClickListener(btnStartListener);

		b = (Button) findViewById(R.id.btnInit);
		b.setOnClickListener(btnInitListener);

		b = (Button) findViewById(R.id.btnAIselect);
		b.setOnClickListener(btnAIselectListener);

		b = (Button) findViewById(R.id.btnAIIselect);
		b.setOnClickListener(btnAIIselectListener);

		b = (Button) findViewById(R.id.btnAlignI);
		b.setOnClickListener(btnAlignIListener);

		b = (Button) findViewById(R.id.btnAlignII);
		b.setOnClickListener(btnAlignIIListener);

		// display alignment star names
		updateStarNames();

		// Created up front so onDestroy and the Connect button always have a task to cancel.
		networktask = new NetworkTask();

		// set title text to blue
		setTitleColor(0xFF0000FF);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_nexus_config, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle item selection
		switch (item.getItemId())
		{
			case R.id.menu_settings:
				Intent intent = new Intent(this, NexusSettings.class);
				startActivity(intent);
				return true;
			default:
				return false;
		}
	}

	public void getDefaults()
	{
		SharedPreferences Prefs = PreferenceManager.getDefaultSharedPreferences(this);
		strIPaddress = Prefs.getString("IP_address", "10.0.0.1");
		strTCPport = Prefs.getString("TCP_port", "4060");
		m_iAzEncRes = Integer.parseInt(Prefs.getString("AZ_enc_res", "10000"));
		m_iAltEncRes = Integer.parseInt(Prefs.getString("ALT_enc_res", "10000"));
		// Settings are stored as strings; a non-numeric value throws NumberFormatException.
		iAlignReference = Integer.parseInt(Prefs.getString("initial_alt","90"));

		iAzEncoderRes = m_iAzEncRes;
		// The signed values go to the controller in the R command; a negative value marks a
		// reversed axis.
		iAltEncoderRes = m_iAltEncRes;

		iAbsAzEncoderRes = (iAzEncoderRes > 0) ? iAzEncoderRes : -iAzEncoderRes;
		// The absolute values drive the wrap-around maths in calculateCurPos.
		iAbsAltEncoderRes = (iAltEncoderRes > 0) ? iAltEncoderRes : -iAltEncoderRes;

		// a 90 degree alignment reference shifts altitude by a quarter turn
    	iAltEncoderOffset = (iAlignReference == 90) ? (-iAbsAltEncoderRes / 4) : 0;
	}

	public void updateStarNames()
	{
		String str = "Star I: " + Stars.stars[iAlignStarI].name;
		str += " : " + Stars.stars[iAlignStarI].altname;
		str += ", " + Stars.stars[iAlignStarI].constellation;
		textStarI.setText(str);

		str = "Star II: " + Stars.stars[iAlignStarII].name;
		str += " : " + Stars.stars[iAlignStarII].altname;
		str += ", " + Stars.stars[iAlignStarII].constellation;
		textStarII.setText(str);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// check if result OK
		if (resultCode == RESULT_OK)
		{
			// read the user preferences
			SharedPreferences Prefs = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());

			// Request codes are obj_number + 10 from selectAlignmentStar: 10 for star I, 11 for
			// star II. A cancelled pick leaves the selection unchanged.
			switch (requestCode)
			{
				case 10: // alignment star I selected

					// extract the returned data
					String ret = data.getStringExtra("returnedData");
					iAlignStarI = Integer.parseInt(ret);

					// display star name.
					updateStarNames();

					// save the selected star under user preferences
					Prefs.edit().putString("ALIGN_star_I", ret).commit();
					break;

				case 11: // alignment star II selected

					// extract the returned data
					ret = data.getStringExtra("returnedData");
					iAlignStarII = Integer.parseInt(ret);

					// display star name
					updateStarNames();

					// save the selected star under user preferences
					Prefs.edit().putString("ALIGN_star_II", ret).commit();
					break;
			}
		}
	}

	/**** This starts the "Stars" activity to list accessible alignment stars ****/
	public void selectAlignmentStar(int obj_number, int star_number)
	{
		// create intent to StarActivity
		Intent i = new Intent(this, AlignmentStars.class);

		// pass required parameters
		// need to indicate which alignment star must be picked up...
		i.putExtra("alignObj", obj_number);
		// onActivityResult relies on obj_number being 0 or 1.
		i.putExtra("starIndex", star_number);

		// start "Stars" activity and wait for a return value.
		startActivityForResult(i, obj_number + 10);
	}

	/**
	 * Converts raw encoder counts to sky angles. Azimuth wraps into [0, 360) and altitude into
	 * [-180, 180). Each loop needs a nonzero resolution, or it never finishes.
	 */
	public void calculateCurPos()
	{
		int azpos = iAzEncoderPos;
		int altpos = iAltEncoderPos;

		// A negative resolution reverses azimuth counting. With -10000 and a count of 2500:
		// -12500, which wraps to 7500, i.e. 270 degrees.
		if (m_iAzEncRes < 0)
			azpos = m_iAzEncRes - azpos;

		while (azpos >= iAbsAzEncoderRes)
			azpos -= iAbsAzEncoderRes;

		while (azpos < 0)
			azpos += iAbsAzEncoderRes;

		m_dAzAngle = ((double) (azpos) / (double) iAbsAzEncoderRes) * 360.0;
		// A negative altitude resolution mirrors the count about a full turn before the offset is
		// applied.
		if(m_iAltEncRes < 0)
			altpos = iAbsAltEncoderRes - altpos;
		// With 10000 counts and reference 90, the offset is -2500, so a count of 0 becomes 2500
		// and reads +90 degrees.
		altpos -= iAltEncoderOffset;
		while (altpos >= (iAbsAltEncoderRes / 2))
			altpos -= iAbsAltEncoderRes;

		while (altpos < -(iAbsAltEncoderRes / 2))
			altpos += iAbsAltEncoderRes;

		m_dAltAngle = ((double) (altpos) / (double) iAbsAltEncoderRes) * 360.0;
	}

	///////////// ASYNCTASK //////////////////////////////////
	// Uses AsyncTask to run the network connection away from the main UI thread.
	// Connects via TCP/IP to the configured address and port of a telescope
	// control system and processes incoming data through a state machine.
	// UI updates are delivered by calling publishProgress.
	// Press the connect button to start the task and again to cancel the task.
	///////////////////////////////////////////////////////////////////////////////////////////
	public class NetworkTask extends AsyncTask<Void, byte[], Boolean>
	{
		Socket nsocket; // Network Socket
		InputStream nis; // Network Input Stream
		OutputStream nos; // Network Output Stream

		boolean bExecuteTask = true; // set to false to cancel task / close network connection

		int iPackets;
		/**
		 * Starts in the polling state, so a fresh connection only queries encoders until a button
		 * queues another state.
		 */
		int iState = TCS_QueryEncoders;

		@Override
		protected void onPreExecute()
		{}

		/**
		 * One step of the command state machine. A payload whose first byte is 0 means "entering
		 * this state": send its command. Anything else is the controller's reply. A transition
		 * calls handleComm(zstr) again, so the next command goes out at once. The recursion stops
		 * at a state that waits for a reply. str[0] is read without a check, so callers must pass
		 * at least one byte.
		 */
		private void handleComm(byte[] str)
		{
			String cmd;
			byte[] zstr = new byte[1];
			zstr[0] = 0;

			switch (iState)
			{
				/***** initialise TCS. On an empty trigger go to TCS_SetResolution state ******/
				case TCS_Init:
					// Sends nothing itself. Only the zero trigger moves it on, and any reply is
					// ignored.
					if (str[0] == 0)
					{
						iState = TCS_SetResolution;
						// recursive call on next state. keep going till command
						// has been accepted
						handleComm(zstr);
					}
					break;

				/***** sets the encoder resolution. On a response go to TCS_ResetEncoders **/
				case TCS_SetResolution:
					// Any non-empty reply counts as acceptance; its content is not checked.
					if (str[0] == 0)
					{
						cmd = String.format("R%d %d\r", iAzEncoderRes, iAltEncoderRes);
						SendData(cmd);
					}
					else
					{ // reset encoders
						iState = TCS_ResetEncoders;
						handleComm(zstr);
					}
					break;

					/**** reset encoders to zero and continue on to sending the initial position ****/
				case TCS_ResetEncoders: // reset encoders to zero
					// Only replies starting with 'R' or '*' advance. Any other reply is ignored
					// and the command is not resent.
					if (str[0] == 0)
					{
						cmd = "I0 0\r";
						SendData(cmd);
					}
					else if (str[0] == 'R' || str[0] == '*')
					{
						iState = TCS_SendInitPosition;
						handleComm(zstr);
					}
 					break;

				/**** This measures and keeps track of the current encoder positions ****/
				case TCS_QueryEncoders:
					if (str[0] == 0)
					{
						cmd = "Q";
						SendData(cmd);
					}
					else
					{
						// query response received
						Scanner scanner = new Scanner(new String(str));
						// The reply must hold two whitespace-separated integers, azimuth then
						// altitude. Otherwise Scanner throws, which ends doInBackground with an
						// error and closes the connection.
						iAzEncoderPos = scanner.nextInt();
						iAltEncoderPos = scanner.nextInt();

						// A one-byte payload refreshes the position boxes without touching the
						// status text.
						publishProgress(zstr); // update UI with encoder values

						// UI requests are picked up only here, after a completed poll. A button
						// press therefore waits for the next encoder reply.
						if (iNextState != -1)
						{
							// switch to the state requested by the UI
							iState = iNextState;
							iNextState = -1;
							// recursive call on next state. keep going till command has been accepted
							handleComm(zstr);
						}
						else
						{
							cmd = "Q";
							SendData(cmd);
						}
					}
					break;
					/**** send the initial altitude reference ****/
				case TCS_SendInitPosition:
					if (str[0] == 0)
					{
						cmd = String.format("T%d\r", iAlignReference);
						SendData(cmd);
					}
					else
					{
						iState = TCS_QueryEncoders;
						iInitialised = 1;
						handleComm(zstr);
					}
					break;

					/**** Perform an Align on the selected star ****/
				case TCS_SendAlignPosition:
					if (str[0] == 0)
					{
						cmd = String.format(Locale.US, "A%d %f %f\r", iAlignObject, dObjRA, dObjDec);
						SendData(cmd);
					}
					else
					{
						// Returns to polling unless both stars are now aligned, in which case the
						// E query runs next.
						iState = TCS_QueryEncoders;
						// iAlignObject 0 is star I (bit 1); any other value is star II (bit 2).
						if (iAlignObject == 0)
						{
							// alignment successful, indicate objI was aligned...
							m_bCheckAlignI = true;
							iAlignMask |= 1;
						}
						else
						{
							m_bCheckAlignII = true;
							iAlignMask |= 2;
						}

						// if both objects aligned, then...
						if (iAlignMask == 3)
							iState = TCS_GetAlignError;

						// recursive call on next state. keep going till command has been accepted
						handleComm(zstr);
					}
					break;

					/**** Get the alignment error response ****/
				case TCS_GetAlignError:
					if (str[0] == 0)
					{
						cmd = "E";
						SendData(cmd);
					}
					else
					{
						// string response
						iState = TCS_QueryEncoders;
						String s = "ALIGNMENT ERROR:";
						byte[] etext = s.getBytes();

						// concat error string to response
						byte[] text = new byte[etext.length + str.length];

						// The reply bytes are appended to the label unchanged and shown as the
						// status line.
						System.arraycopy(etext, 0, text, 0, etext.length);
						System.arraycopy(str, 0, text, etext.length, str.length);

						// update UI with align result
						publishProgress(text);

						// recursive call on next state. keep going till command has been accepted
						handleComm(zstr);
					}
					break;
			}
		}

		@Override
		protected Boolean doInBackground(Void... params)
		{
			boolean result = false;
			int TCPport = 0;
			byte[] zstr = new byte[1];
			zstr[0] = 0;

			iPackets = 0;
			bConnected = true;

			TCPport = Integer.parseInt(strTCPport);

			try
			{
				Log.i("AsyncTask", "Creating socket");

				// create a socket
				nsocket = new Socket(strIPaddress, TCPport);
				nsocket.setTcpNoDelay(true);
				// Read timeout of 2000 ms. If the controller stays silent that long, read throws
				// SocketTimeoutException (an IOException), and the task ends as a connection
				// error.
				nsocket.setSoTimeout(2000);

				nis = nsocket.getInputStream();
				nos = nsocket.getOutputStream();

				Log.i("AsyncTask", "doInBackground: Socket created, streams assigned");

				Log.i("AsyncTask", "doInBackground: Waiting for inital data...");
				byte[] msg = "CONNECTED".getBytes("US-ASCII");
				publishProgress(msg);

				byte[] buffer = new byte[4096];

				// kick off the state machine
				handleComm(zstr);

				// Each read is passed on as one whole reply. A reply split over two reads, or two
				// replies in one read, are not reassembled.
				while(true)
				{
					// start receiving TCP data packets
					int read = nis.read(buffer, 0, 4096); // This is blocking
					if (read > 0)
					{

						byte[] tempdata = new byte[read];
						System.arraycopy(buffer, 0, tempdata, 0, read);

						// handle incomming response
						iPackets++;
						handleComm(tempdata);
					}

					// slow things down and hand over to UI thread. This slows down the event processing to about 10 per second
					Thread.sleep(90);

					// After cancel(true) the sleep is interrupted and the generic catch ends the
					// loop. AsyncTask then calls onCancelled instead of onPostExecute.
					if (read == -1 || !bExecuteTask)
					{
						bConnected = false; // connection broken
						break;
					}
				}
			}
			catch(IOException e)
			{
				e.printStackTrace();
				Log.i("AsyncTask", "doInBackground: IOException");
				result = true;
			}
			catch(Exception e)
			{
				e.printStackTrace();
				Log.i("AsyncTask", "doInBackground: Exception");
				result = true;
			}
			finally
			{
				try
				{
					// If the socket was never opened these are null. The resulting exception is
					// caught below, so closing never throws out of the task.
					nis.close();
					nos.close();
					nsocket.close();
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				Log.i("AsyncTask", "doInBackground: Finished");
			}
			return result;
		}

		public void SendData(String cmd)
		{
			// Write errors are swallowed, and the state machine keeps waiting for a reply to the
			// unsent command.
			try
			{
				// check if socket still connected here and then send data
				if(nsocket.isConnected())
					nos.write(cmd.getBytes());
			}
			catch(Exception e)
			{}
		}

		protected void updatePosition()
		{
			// decode/calculate azimuth and altitude angles
			calculateCurPos();

			// Runs on the UI thread through onProgressUpdate, so it may touch views.
			String str = String.format("%+5d", iAzEncoderPos);
			txtAZcount.setText(str);

			str = String.format("%+5d", iAltEncoderPos);
			txtALTcount.setText(str);

			str = String.format("%+5.2f\u00b0", m_dAzAngle);
			txtAZdeg.setText(str);

			str = String.format("%+5.2f\u00b0", m_dAltAngle);
			txtALTdeg.setText(str);
		}

		@Override
		protected void onProgressUpdate(byte[]... values)
		{
			// update encoder count and angle boxes
			updatePosition();

			// Only payloads longer than one byte become status text.
			if(values.length > 0)
			{
				if(values[0].length > 1)
				{
					// received string and display on UI
					textStatus.setText(new String(values[0]));
				}
			}
		}

		@Override
		protected void onCancelled()
		{
			Log.i("AsyncTask", "Cancelled.");
			b = (Button) findViewById(R.id.btnConnect);
			b.setText(R.string.txConnect);
			bConnected = false;
			textStatus.setText("DISCONNECTED");
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			// update UI objects
			if(result)
			{
				Log.i("AsyncTask", "onPostExecute: Completed with an Error.");
				textStatus.setText("There was a connection error.");
			}
			else
				Log.i("AsyncTask", "onPostExecute: Completed.");
			b = (Button) findViewById(R.id.btnConnect);
			b.setText(R.string.txConnect);
			bConnected = false;
		}
	}

	/**************************** Button Handlers ********************************/

	// Class Event Handler for the Alignment Star I button
	private View.OnClickListener btnAIselectListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			selectAlignmentStar(0, 0);
		}
	};

	// Class Event Handler for the Alignment Star II button
	private View.OnClickListener btnAIIselectListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			selectAlignmentStar(1, 0);
		}
	};

	// Class Event Handler for the Alignment Star I button
	private View.OnClickListener btnAlignIListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			ObjData obj = Stars.stars[iAlignStarI];
			// Hours to degrees at 15 per hour: 6h 30m 0s gives 90 + 7.5 = 97.5.
			dObjRA = obj.RAh * 15.0 + obj.RAm * 15.0 / 60.0 + obj.RAs * 15.0 / 3600.0;
			// DECd, DECm and DECs are unsigned and DECsign carries the sign: -1 with 20° 30' 36"
			// gives -20.51.
			dObjDec = obj.DECsign * (obj.DECd + obj.DECm / 60.0 + obj.DECs / 3600.0);

			iAlignObject = 0;
			// This only queues the request. The A command goes out after the next encoder reply,
			// and nothing is sent while disconnected.
			iNextState = TCS_SendAlignPosition;

			b = (Button) findViewById(R.id.btnAlignI);
			b.setText(R.string.txAlignIDone);
		}
	};

	// Class Event Handler for the Alignment Star II button
	private View.OnClickListener btnAlignIIListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			ObjData obj = Stars.stars[iAlignStarII];

			dObjRA = obj.RAh * 15.0 + obj.RAm * 15.0 / 60.0 + obj.RAs * 15.0 / 3600.0;
			dObjDec = obj.DECsign * (obj.DECd + obj.DECm / 60.0 + obj.DECs / 3600.0);

			iAlignObject = 1;
			iNextState = TCS_SendAlignPosition;

			b = (Button) findViewById(R.id.btnAlignII);
			b.setText(R.string.txAlignIIDone);
		}
	};

	// Class Event Handler for the Initialise button
	private View.OnClickListener btnInitListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// reset all aligned object flags
			if(bConnected)
			{
				// Both stars must be aligned again before the error query runs.
				iAlignMask = 0;
				iNextState = TCS_Init;

				b = (Button) findViewById(R.id.btnInit);
				b.setText(R.string.txInitDone);

				b = (Button) findViewById(R.id.btnAlignI);
				b.setText(R.string.txAlignI);

				b = (Button) findViewById(R.id.btnAlignII);
				b.setText(R.string.txAlignII);

			}
		}
	};

	// Class Event Handler for the Connect button
	private View.OnClickListener btnStartListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			b = (Button) findViewById(R.id.btnConnect);

			if(bConnected)
			{
				networktask.cancel(true);
			}
			else
			{
				// refresh configuration settings
				getDefaults();
				// start async task
				b.setText(R.string.txStop);
				// An AsyncTask executes only once, so each connection needs a new instance.
				// getDefaults above makes changed settings apply on reconnect.
				networktask = new NetworkTask();
				networktask.execute();
			}
		}
	};

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		networktask.cancel(true);
	}
}
