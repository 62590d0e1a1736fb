package com.PelviTo.pintaycolorea;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.PelviTo.pintaycolorea.util.IabBroadcastReceiver;
import com.PelviTo.pintaycolorea.util.IabHelper;
import com.PelviTo.pintaycolorea.util.IabResult;
import com.PelviTo.pintaycolorea.util.Inventory;
import com.PelviTo.pintaycolorea.util.Purchase;

import java.util.UUID;

public class Galeria extends Activity implements	IabBroadcastReceiver.IabBroadcastListener {

	CustomList gridViewAdapter;
	Bundle numDibujo = new Bundle();
	GridView list;
	Button volver ,buy;
	TextView textView,textView2;

	Integer[] imageId = {R.drawable.miniatura1, R.drawable.miniatura2,R.drawable.miniatura3,
                R.drawable.miniatura4, R.drawable.miniatura5, R.drawable.miniatura6, R.drawable.miniatura7,
                R.drawable.miniatura8, R.drawable.miniatura9, R.drawable.miniatura10, R.drawable.miniatura11,
                R.drawable.miniatura12, R.drawable.miniatura13, R.drawable.miniatura14, R.drawable.miniatura15,
                R.drawable.miniatura16, R.drawable.miniatura17, R.drawable.miniatura18, R.drawable.miniatura19,
                R.drawable.miniatura20, R.drawable.miniatura21, R.drawable.miniatura22, R.drawable.miniatura23,
                R.drawable.miniatura24, R.drawable.miniatura25, R.drawable.miniatura26, R.drawable.miniatura27,
                R.drawable.miniatura28, R.drawable.miniatura29, R.drawable.miniatura30, R.drawable.miniatura31,
                R.drawable.miniatura32, R.drawable.miniatura33, R.drawable.miniatura34, R.drawable.miniatura35,
                R.drawable.miniatura36, R.drawable.miniatura37, R.drawable.miniatura38, R.drawable.miniatura39,
                R.drawable.miniatura40, R.drawable.miniatura41, R.drawable.miniatura42, R.drawable.miniatura43,
                R.drawable.miniatura44,R.drawable.miniatura45,R.drawable.miniatura46,R.drawable.miniatura47,
                R.drawable.miniatura48,R.drawable.miniatura49,R.drawable.miniatura50,R.drawable.miniatura51};
	Boolean[] lockId;
    private String basics = null;

    // Debug tag
    static final String TAG = "Paint and Coloring";
    //Compras interfaz
    IabBroadcastReceiver mBroadcastReceiver;
    IabHelper mHelper;
    boolean mIsPremium = false;
    // (arbitrary) request code for the purchase flow
    static final int RC_REQUEST = 10001;
    // SKU de la compra premium (todos los dibujos)
    static final String SKU_PREMIUM = "premium";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.selecciona_dibu);
        compAll();
        setUpIni();

		gridViewAdapter = new CustomList(Galeria.this,imageId,lockId);
		list=(GridView)findViewById(R.id.list);
		list.setAdapter(gridViewAdapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//Dibujos + selec
				if(lockId[position]) { //Dibujo S-bloquedado -> InfoBloqueo
                    sacaInfoBuy();
                }
				if (!lockId[position]){ //Dibujo desbloqueado
					numDibujo.putInt("Dibujo", position + 1);
					Intent imagen = new Intent(Galeria.this, Pintar.class);
					imagen.putExtras(numDibujo);
					startActivity(imagen);
				}
			}
		});
	}

    //SetUp inicial aka load internal memory
    private void setUpIni() {
        SharedPreferences PREFS = getSharedPreferences("PREF_FILE_NAME", Context.MODE_PRIVATE);
        basics = PREFS.getString("Lchar",basics);
        lockId = getLock(basics);
    }
    //Parsear String->Boolean[]
    public Boolean[] getLock(String Basics){
        Boolean[] lockId = new Boolean[Basics.length()];
        char l_char;
        for(int l=0; l<Basics.length(); l++) {
            l_char = Basics.charAt(l);
            switch(l_char) {
                case 'l':
                    lockId[l]=true;
                    break;
                case 'm':
                    lockId[l]=false;
                    break;
            }
        }
        return lockId;
    }

    private void sacaInfoBuy() {
        //LayoutInflater
        View promptsView = LayoutInflater.from(this).inflate(R.layout.dialog_infobuy, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        volver = (Button)promptsView.findViewById(R.id.volver);
        buy = (Button)promptsView.findViewById(R.id.buy);
        textView = (TextView)promptsView.findViewById(R.id.textBuy);
        textView2 = (TextView)promptsView.findViewById(R.id.textHint);

        alertDialogBuilder.setView(promptsView);
        alertDialogBuilder.setCancelable(false);

        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        //Volver
        volver.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        //Buy
        buy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                allDraws();
            }
        });
    }

    //Compra
    protected void allDraws() {
        String payload = getPayload();
        try {
            mHelper.launchPurchaseFlow(this, SKU_PREMIUM, RC_REQUEST,
                    mPurchaseFinishedListener, payload);
        }
        catch (IabHelper.IabAsyncInProgressException e) {
            complain("Error launching purchase flow. Another async operation in progress.");
        }
    }

	private void compAll() {
            String base64Key1 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAklAk3DVXhjJHxxTyF4ISCtNylNwBm0B2TINIGWLr";
            String base64Key2 = "Lbffdo6ggX+P+WZG7uQoEzdXbeSjk1XeDFBT2qz6JGe7H3VIuNtQFhRFV0K/Hw4OvyBuzcBmaXnkpeq1AgjN";
            String base64Key3 = "Ztu+6CDg7JPDODxN5QVOLkwOevg/41IuCqdxhppx9Ies3ul04gQo19mlbA5yTia1L/kklzA/q7bf2eLxi/Hj";
            String base64Key4 = "dWmLPaIEJYyDt0ryFeZeJcT3zepD0kf7k/wAuP3SOfyVmmHmsM4x09sHl8rfjLYkgXoGDLdPtQbixorJ+aly";
            String base64Key5 = "NshhvU1d5Oqe/C/oV";
        String base64EncodedPublicKey = base64Key1 + base64Key2 + base64Key3 + base64Key4 + base64Key5;

        // Create the helper, passing it our context and the public key to verify signatures with
        mHelper = new IabHelper(this, base64EncodedPublicKey);

        // debug logging off
        mHelper.enableDebugLogging(false);

        // Start setup. This is asynchronous and the specified listener will be called once setup completes.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    complain("Problem setting up in-app billing: " + result);
                    return;
                }

                // Register for broadcast messages about updated purchases,
                // after IabHelper is set up and before querying the inventory.
                if (mHelper == null) return;
                mBroadcastReceiver = new IabBroadcastReceiver(Galeria.this);
                IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                registerReceiver(mBroadcastReceiver, broadcastFilter);

                // IAB is fully set up. Now, let's get an inventory of stuff we own.
                try {
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                }
                catch (IabHelper.IabAsyncInProgressException e) {
                    complain("Error querying inventory. Another async operation in progress.");
                }
            }
        });
	}

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                complain("Failed to query inventory: " + result);
                return;
            }

            /* Check for items we own. Notice that for each purchase, we check
			 * the developer payload to see if it's correct! See
			 * verifyDeveloperPayload().
			 */
			// Do we have the premium?
            Purchase premiumPurchase = inventory.getPurchase(SKU_PREMIUM);
            mIsPremium = (premiumPurchase != null && verifyDeveloperPayload(premiumPurchase));

            if(mIsPremium){
                SharedPreferences PREFS = getSharedPreferences("PREF_FILE_NAME", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = PREFS.edit();
                editor.putInt("Optimiza", 13);
                editor.putString("Lchar", "mmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm");//Load items intern
                editor.putBoolean("isAllUn",true);
                editor.apply();
            }
        }
    };

    @Override
    public void receivedBroadcast() {
        // Received a broadcast notification that the inventory of items has changed
        try {
            mHelper.queryInventoryAsync(mGotInventoryListener);
        }
        catch (IabHelper.IabAsyncInProgressException e) {
            complain("Error querying inventory. Another async operation in progress.");
        }
    }

    // Listener that's called when a purchase finishes
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            if (result.isFailure()) {
                complain("Error purchasing: " + result);
                return;
            }
            if (!verifyDeveloperPayload(purchase)) {
                complain("Error purchasing. Authenticity verification failed.");
                return;
            }

            if (purchase.getSku().equals(SKU_PREMIUM)){
                // Premium puesto
                mIsPremium = true;

                SharedPreferences PREFS = getSharedPreferences("PREF_FILE_NAME", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = PREFS.edit();
                editor.putInt("Optimiza", 13);
                editor.putString("Lchar", "mmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm");//Load items intern
                editor.putBoolean("isAllUn",true);
                editor.apply();

                finish(); //Volver a Galeria
            }
        }
    };

    // We're being destroyed: release the receiver and the helper
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }

        if (mHelper != null) {
            mHelper = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
        if (mHelper == null) return;

		// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves (here's where you'd
			// perform any handling of activity results not related to in-app
			// billing...
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

    //Payload
    private String getPayload() {
        //Conseguir seriales de equipos
        String IMEI = "35"
                + Build.BOARD.length()%10
                + Build.BRAND.length()%10
                + Build.CPU_ABI.length()%10
                + Build.DEVICE.length()%10
                + Build.MANUFACTURER.length()%10
                + Build.MODEL.length()%10
                + Build.PRODUCT.length()%10;
        String serial = null;
        try {
            serial = android.os.Build.class.getField("SERIAL").get(null).toString();
        } catch (Exception e) {
            serial = "PyC";
        }
        //UUID
        UUID deviceUUID = new UUID(IMEI.hashCode(), serial.hashCode());

        return deviceUUID.toString();
    }
    boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();
        return !(payload == null || !payload.equals(getPayload()));
    }

    // //////////////// //
    //  Error Handling //
    // /////////////// //
    void complain(String message) {
        alert("Error: " + message);
    }

    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        bld.create().show();
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }
}
