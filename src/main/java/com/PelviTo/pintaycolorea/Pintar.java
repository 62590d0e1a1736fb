/*
 * Runs the drawing screen around a PintandoVista canvas. Toolbar buttons open dialogs that set the
 * brush or eraser size, a mask filter or the paint opacity, or that clear the canvas, save it to
 * the media store or load a picked image as its background. onCreate gathers the views, adds the
 * ad banner and takes a wake lock, then calls recogeParametros, which may set one of the imageId
 * templates as the background. paintClicked keeps pinturaActual pointing at the swatch shown as
 * selected. The wake lock is acquired in onCreate and onRestart and released in onStop, so each
 * acquire is matched by a release.
 */
package com.PelviTo.pintaycolorea;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class Pintar extends Activity implements OnClickListener{
	
	//Layout views
	private PintandoVista dibujarVista;
	/**
	 * pinturaActual is the colour swatch currently shown as selected; paintClicked replaces it
	 * whenever another swatch is tapped.
	 */
	private ImageButton pinturaActual, btnPintar, btnBorrar, btnNuevo, btnFiltros, btnOpacidad, btnGuardar, btnCargar;
	/**
	 * The four pincel sizes are loaded from integer resources in onCreate. llenarFondo is a fixed
	 * 3000, passed to setBrushSize by the fill option of both the brush dialog and the eraser
	 * dialog.
	 */
	private float pincelMuyPequeno, pincelPequeno, pincelMediano, pincelGrande, llenarFondo=3000;
	
	/**
	 * Request code that the load button passes to startActivityForResult and that onActivityResult
	 * checks before it handles the result.
	 */
	private static final int SELECT_PICTURE = 1;
	
	/**
	 * Holds the last image loaded from the gallery, or the ScaleDrawable that wraps it when the
	 * image is larger than the display.
	 */
	Drawable imagenCargada;
	Drawable fondoEscalado;
	
	//crear vista
	private AdView publi;
	
	/**
	 * Ad unit id given to the banner that onCreate builds.
	 */
	private static final String ID="YOUR_AD_UNIT_ID";
	
	// for No Sleep
	WakeLock mWakeLock;
	/**
	 * Together with mWakeLock, keeps the screen on while this activity is in the foreground.
	 */
	PowerManager powerManager;
	
	
		
	/**
	 * Template drawables, looked up from 1 by the "Dibujo" extra: a value n selects imageId[n-1],
	 * so the valid values run from 1 to 51 and 0 means no template.
	 */
	Integer[] imageId = {
        R.drawable.imagen1, R.drawable.imagen2, R.drawable.imagen3,
        R.drawable.imagen4, R.drawable.imagen5, R.drawable.imagen6,
        R.drawable.imagen7, R.drawable.imagen8, R.drawable.imagen9,
        R.drawable.imagen10, R.drawable.imagen11, R.drawable.imagen12,
        R.drawable.imagen13, R.drawable.imagen14, R.drawable.imagen15,
        R.drawable.imagen16, R.drawable.imagen17, R.drawable.imagen18,
        R.drawable.imagen19, R.drawable.imagen20, R.drawable.imagen21,
        R.drawable.imagen22, R.drawable.imagen23, R.drawable.imagen24,
        R.drawable.imagen25, R.drawable.imagen26, R.drawable.imagen27,
        R.drawable.imagen28, R.drawable.imagen29, R.drawable.imagen30,
        R.drawable.imagen31, R.drawable.imagen32, R.drawable.imagen33,
        R.drawable.imagen34, R.drawable.imagen35, R.drawable.imagen36,
        R.drawable.imagen37, R.drawable.imagen38, R.drawable.imagen39,
        R.drawable.imagen40, R.drawable.imagen41, R.drawable.imagen42,
        R.drawable.imagen43, R.drawable.imagen44, R.drawable.imagen45,
        R.drawable.imagen46, R.drawable.imagen47, R.drawable.imagen48,
        R.drawable.imagen49, R.drawable.imagen50, R.drawable.imagen51
        
    };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pintar);
		
		powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		// SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness; onStop and onRestart
		// release it and take it again.
		mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "MyWakelockTag");
		mWakeLock.acquire();
		
		
		//Instanciar la vista
		dibujarVista =(PintandoVista) findViewById(R.id.drawing);		
		
		//Layout views
		LinearLayout pintarLayout = (LinearLayout)findViewById(R.id.pinta_colores);
		
		// The banner is built in code and added to the publi container, so the layout holds only
		// that empty container.
		publi = new AdView(this);
		publi.setAdUnitId(ID);
		
		publi.setAdSize(AdSize.SMART_BANNER);
		
		LinearLayout sacarPubli = (LinearLayout) findViewById(R.id.publi);
		
		sacarPubli.addView(publi);
		
		// The request is tagged for child-directed treatment; bringToFront then raises the banner
		// above its siblings in the container.
		AdRequest adRequest = new AdRequest.Builder()
		.setGender(AdRequest.GENDER_UNKNOWN)
		.setBirthday(new GregorianCalendar(1985, Calendar.FEBRUARY, 1).getTime())
		.tagForChildDirectedTreatment(true)
		.build();
		
		publi.bringToFront();
		publi.loadAd(adRequest);
		
		//Obtener la actual imagen de pintura
		pinturaActual = (ImageButton)pintarLayout.getChildAt(0);
		
		//poner pulsado
		pinturaActual.setImageDrawable(getResources().getDrawable(R.drawable.pulsar_pintura));
		
		//Tamaños de pincel
		pincelMuyPequeno = getResources().getInteger(R.integer.tamano_muypequeno);
		pincelPequeno = getResources().getInteger(R.integer.tamano_pequeno);
		pincelMediano = getResources().getInteger(R.integer.tamano_mediano);
		pincelGrande = getResources().getInteger(R.integer.tamano_grande);		
				
		//boton pincel
		btnPintar = (ImageButton)findViewById(R.id.pincel_btn);
		btnPintar.setOnClickListener(this);
		// Only the current size is set here, not the last size. Until a brush dialog option is
		// picked, paintClicked restores whatever last size PintandoVista already holds.
		dibujarVista.setBrushSize(pincelPequeno); //se inicia con el pincel pequeño por defecto
			
		//boton nuevo dibujo
		btnNuevo = (ImageButton)findViewById(R.id.nuevo_btn);
		btnNuevo.setOnClickListener(this);
		
		//boton borrar
		btnBorrar = (ImageButton)findViewById(R.id.borrar_btn);
		btnBorrar.setOnClickListener(this);
		
		//boton nuevo filtros
		btnFiltros = (ImageButton)findViewById(R.id.filtros_btn);
		btnFiltros.setOnClickListener(this);
		
		//boton nuevo opacidad
		btnOpacidad = (ImageButton)findViewById(R.id.opacidad_btn);
		btnOpacidad.setOnClickListener(this);
				
		//boton guardar
		btnGuardar = (ImageButton)findViewById(R.id.guardar_btn);
		btnGuardar.setOnClickListener(this);
		
		//boton cargar
		btnCargar = (ImageButton)findViewById(R.id.cargar_btn);
		btnCargar.setOnClickListener(this);
		
		// Runs last, after dibujarVista has been assigned, because it sets that view's background.
		recogeParametros();
		
		
	
   }//fin onCreate()
	
	
	
	/**
	 * Reads the "Dibujo" int from the intent extras, so the intent must carry a bundle, as
	 * Principal.pintar provides. A value of 5, for example, loads imageId[4] as the canvas
	 * background and turns on the view's dimension-resize flag. A value of 0 leaves the canvas
	 * untouched.
	 */
	private void recogeParametros(){
		int dibujo =0;
		Bundle bundle = this.getIntent().getExtras();
		dibujo = bundle.getInt("Dibujo", dibujo);
		
		// 0 indica que no hay dibujo que cargar
		if (dibujo != 0){
		Drawable imagenDibujo = getResources().getDrawable(imageId[dibujo-1]);
		
		// Gives the template a zero-size bounds rectangle before the view takes it as its
		// background.
		imagenDibujo.setBounds(1, 1, 1, 1);
		
		dibujarVista.setBackgroundDrawable(imagenDibujo);
		
		dibujarVista.setFlagDimensionResize(true);
		}
		
	}
	  
	//resultado de la selección de imagen
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	        // Handles only a successful result for SELECT_PICTURE; a cancelled pick leaves the
	        // canvas as it was.
	        if (resultCode == Activity.RESULT_OK) {
	            if (requestCode == SELECT_PICTURE) {
	            		            
	                Uri currImageURI = data.getData();
	                
	                //Obtenemos el tamaño de la pantalla (espacio de dibujado)
	    			int displayWidth, displayHeight;
	    			// The display size in pixels is the limit the picked image is measured
	    			// against.
	    			Display display = this.getWindowManager().getDefaultDisplay();
	    			displayWidth=display.getWidth(); // Iniciamos el ancho de pantalla
	    			displayHeight = display.getHeight(); // Iniciamos el alto de pantalla
	    				            	               	                
	                // Resolves the path a first time just to log it, so the media query runs
	                // twice.
	                System.out.println(getRealPathFromURI(currImageURI));
	                
	                // Turns the content URI into a file path through the media store's DATA
	                // column, and the image is then read straight from that file.
	                String rutaArchivo= getRealPathFromURI(currImageURI);
	                
	                File f = new File(rutaArchivo); 
	                // If no file exists at the path, a message is printed to standard output and
	                // the canvas is left unchanged.
	                if (f.exists() == true){
	                	
	                		imagenCargada = Drawable.createFromPath(f.getPath());	                			                   
	                		
	                		
	                		// Obtenemos el tamaño de la imagen cargada
	                		int height = imagenCargada.getIntrinsicHeight();
	                	    int width = imagenCargada.getIntrinsicWidth();
	                	    
	                		// ahora vemos si es del tamaño de la pantalla o hay que escalarla
	                		if (width > displayWidth || height > displayHeight) {
	                			
	                			//redondeamos los ratios
	                			int widthRatio= Math.round((float)width/(float)displayWidth);
	                			// Ratios are rounded to whole numbers: a 2160x3840 image on a
	                			// 1080x1920 display gives 2 and 2, while 1500x1920 gives
	                			// 1500/1080≈1.39, which rounds to 1, and 1920/1920, which is 1.
	                			int heightRatio= Math.round((float)height/(float)displayHeight);
	                	    
	                			//Ahora aplicamos ese ratio calculado sobre el ancho y el alto
	                			ScaleDrawable fondoEscalado = new ScaleDrawable(imagenCargada, Gravity.NO_GRAVITY, widthRatio, heightRatio);
	                	    
	                			fondoEscalado.setLevel(10000);
	                	    
	                			imagenCargada = fondoEscalado;
	                		}
	                		//borramos el lienzo y asignamos el fondo
	                		dibujarVista.startNew();
	                		// startNew clears the earlier strokes just before the new background
	                		// is set, so they are not left on top of the loaded image.
	                		dibujarVista.setBackgroundDrawable(imagenCargada);
	                	    
	                }
	                else {
	                	System.out.println(getString(R.string.archivomiss));
	                }
	                
	                            
	            }
	        }
	    }
	 
	    /**
	     * Queries the content resolver for the DATA column of the given URI and returns that
	     * column's value from the first row. The provider must return a non-null cursor with at
	     * least one row for this to yield a path.
	     */
	    public String getRealPathFromURI(Uri contentUri) {
	 
	        String [] proj={MediaColumns.DATA};
	        Cursor cursor = getContentResolver().query(contentUri,
	                        proj, // Which columns to return
	                        null,       // WHERE clause; which rows to return (all rows)
	                        null,       // WHERE clause selection arguments (none)
	                        null); // Order-by clause (ascending by name)
	        
	        int liveImageIndex = cursor.getColumnIndex(proj[0]);
	        cursor.moveToFirst();
	         
	        String path=cursor.getString(liveImageIndex);
	        cursor.close();
	        return path;
	    }
	/**
	 * Dispatches on the tapped view's id to one of the seven toolbar actions. Each tap builds a
	 * new dialog, and each dialog closes itself once an option is chosen.
	 */
	@Override
	public void onClick(View view){
		
		
		if(view.getId()==R.id.nuevo_btn){
			// Asks for confirmation. On yes, startNew clears the strokes and quitarFondo removes
			// the background, whether it came from a template or a loaded image.
			AlertDialog.Builder newDialog = new AlertDialog.Builder(this);
			newDialog.setTitle(R.string.nuevodibu);
			newDialog.setMessage(R.string.nuevodibupres);
			newDialog.setPositiveButton(R.string.si, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which){
					dibujarVista.startNew();
					dibujarVista.quitarFondo();	
					dialog.dismiss();
				}
			});
			newDialog.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			newDialog.show();
			
			
		}
		else if(view.getId()==R.id.pincel_btn){
			//crear dialogo para tamaño de pincel.
			final Dialog brushDialog = new Dialog(this);
			brushDialog.setTitle(R.string.tamanopincel);
			brushDialog.setContentView(R.layout.selecciona_pincel);
			//Seleccionamos tamaño de pincel
			ImageButton btnMuyPequeno = (ImageButton)brushDialog.findViewById(R.id.pincel_muypequeno);
			// Each brush option sets both the current and the last brush size and turns erase mode
			// off. Storing the last size lets paintClicked restore it after the eraser has been
			// used.
			btnMuyPequeno.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v){
					dibujarVista.setBrushSize(pincelMuyPequeno);
					dibujarVista.setLastBrushSize(pincelMuyPequeno);
					dibujarVista.setErase(false);
					
					brushDialog.dismiss();
				}
			});

			ImageButton btnPequeno = (ImageButton)brushDialog.findViewById(R.id.pincel_pequeno);
			btnPequeno.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v){
					dibujarVista.setBrushSize(pincelPequeno);
					dibujarVista.setLastBrushSize(pincelPequeno);
					dibujarVista.setErase(false);
					
					brushDialog.dismiss();
				}
			});
			
			ImageButton btnMediano = (ImageButton)brushDialog.findViewById(R.id.pincel_mediano);
			btnMediano.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v){
					dibujarVista.setBrushSize(pincelMediano);
					dibujarVista.setLastBrushSize(pincelMediano);
					dibujarVista.setErase(false);
					brushDialog.dismiss();
				}
			});

			ImageButton btnGrande = (ImageButton)brushDialog.findViewById(R.id.pincel_grande);
			btnGrande.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v){
					dibujarVista.setBrushSize(pincelGrande);
					dibujarVista.setLastBrushSize(pincelGrande);
					dibujarVista.setErase(false);
					
					brushDialog.dismiss();
				}
			});
			
			ImageButton btnFondo = (ImageButton)brushDialog.findViewById(R.id.llenar_fondo);
			btnFondo.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v){
					dibujarVista.setBrushSize(llenarFondo);
					dibujarVista.setLastBrushSize(llenarFondo);
					dibujarVista.setErase(false);
					
					brushDialog.dismiss();
				}
			});
			
			
			brushDialog.show();
			
			
		}else if(view.getId()==R.id.borrar_btn){
			//crear dialogo de borrador para tamaño de pincel
			final Dialog brushDialog = new Dialog(this);
			brushDialog.setTitle(R.string.tamanoborrador);
			brushDialog.setContentView(R.layout.selecciona_pincel);
			//seleccionamos tamaño de borrador
			ImageButton btnMuyPequeno = (ImageButton)brushDialog.findViewById(R.id.pincel_muypequeno);
			// Eraser options turn on erase mode and change only the current size, leaving the last
			// brush size alone, so choosing a colour afterwards brings back the earlier paint
			// size.
			btnMuyPequeno.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v){
					dibujarVista.setErase(true);
					dibujarVista.setBrushSize(pincelMuyPequeno);
					
					brushDialog.dismiss();
				}
			});

			ImageButton btnPequeno = (ImageButton)brushDialog.findViewById(R.id.pincel_pequeno);
			btnPequeno.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v){
					dibujarVista.setErase(true);
					dibujarVista.setBrushSize(pincelPequeno);
					brushDialog.dismiss();
				}
			});
			
			ImageButton btnMediano = (ImageButton)brushDialog.findViewById(R.id.pincel_mediano);
			btnMediano.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v){
					dibujarVista.setErase(true);
					dibujarVista.setBrushSize(pincelMediano);
					brushDialog.dismiss();
				}
			});

			ImageButton btnGrande = (ImageButton)brushDialog.findViewById(R.id.pincel_grande);
			btnGrande.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v){
					dibujarVista.setErase(true);
					dibujarVista.setBrushSize(pincelGrande);
					brushDialog.dismiss();
				}
			});
			
			ImageButton btnFondo = (ImageButton)brushDialog.findViewById(R.id.llenar_fondo);
			btnFondo.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v){
					dibujarVista.setErase(true);
					dibujarVista.setBrushSize(llenarFondo);
					brushDialog.dismiss();
				}
			});

			brushDialog.show();
			
			// crear dialogo para tipo de filtro
		}else if(view.getId()==R.id.filtros_btn){
			final Dialog filtroDialog = new Dialog(this);
			filtroDialog.setTitle(R.string.tipofiltro);
			// Each filter button calls one PintandoVista filter setter and then closes the dialog.
			filtroDialog.setContentView(R.layout.selecciona_filtro);
			
			ImageButton btnSinFiltro = (ImageButton)filtroDialog.findViewById(R.id.sinfiltro);
			btnSinFiltro.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v){
					dibujarVista.setSinFiltro();
					filtroDialog.dismiss();
				}
			});
			
			ImageButton btnFiltroRelieve = (ImageButton)filtroDialog.findViewById(R.id.filtro_relieve);
			btnFiltroRelieve.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v){
					dibujarVista.setFiltroRelieve();
					filtroDialog.dismiss();
				}
			});
			
			ImageButton btnFiltroBlurNormal = (ImageButton)filtroDialog.findViewById(R.id.filtro_blur_normal);
			btnFiltroBlurNormal.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v){
					dibujarVista.setFiltroBlurNormal();
					filtroDialog.dismiss();
				}
			});

			ImageButton btnFiltroBlurExterno = (ImageButton)filtroDialog.findViewById(R.id.filtro_blur_outer);
			btnFiltroBlurExterno.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v){
					dibujarVista.setFiltroBlurExterno();
					filtroDialog.dismiss();
					}
			});
			
			filtroDialog.show();
		}else if(view.getId()==R.id.opacidad_btn){
			final Dialog seekDialog = new Dialog(this);
			seekDialog.setTitle(R.string.nivelopacidad);
			seekDialog.setContentView(R.layout.selecciona_opacidad);
			
			final TextView seekTxt = (TextView)seekDialog.findViewById(R.id.texto_opacidad);
			
			final SeekBar seekOpq = (SeekBar)seekDialog.findViewById(R.id.solicita_opacidad);
		
			// The slider runs from 0 to 100, and getPaintAlpha's value is used directly as its
			// progress, so both share a percentage scale: 50 shows "50%" at the midpoint.
			seekOpq.setMax(100);
		
			int currLevel = dibujarVista.getPaintAlpha();
			seekTxt.setText(currLevel+"%");
			seekOpq.setProgress(currLevel);
		
			seekOpq.setOnSeekBarChangeListener(new OnSeekBarChangeListener(){
		
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// Only the label follows the slider. The alpha is applied by the confirm
					// button, so closing the dialog any other way keeps the old opacity.
					seekTxt.setText(Integer.toString(progress) + "%");
					}
		
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {}
		
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {}
			});
		
			Button btnOpacidad = (Button)seekDialog.findViewById(R.id.opacidad_correcta);
			btnOpacidad.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v){
					dibujarVista.setPaintAlpha(seekOpq.getProgress());
					seekDialog.dismiss();
					}
			});
			seekDialog.show();
			
		}else if(view.getId()==R.id.guardar_btn){
			//mostramos diálogo para confirmar que quiere guardar
			AlertDialog.Builder saveDialog = new AlertDialog.Builder(this);
			saveDialog.setTitle(R.string.guardardibu);
			saveDialog.setMessage(R.string.guardardibupre);
			// On yes, the drawing cache is enabled so getDrawingCache gives a bitmap of the view,
			// which insertImage stores. A null result selects the failure toast. The cache is
			// destroyed afterwards so the next save captures the canvas as it is then.
			saveDialog.setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {	 
				
					//guardar dibujo
					dibujarVista.setDrawingCacheEnabled(true);
						//insertar el dibujo
					String imgSaved = MediaStore.Images.Media.insertImage(
							getContentResolver(), dibujarVista.getDrawingCache(),"Image", "dibujo");
					
					//mostramos mensaje si se guarda bien o mal
					if(imgSaved!=null){
						Toast savedToast = Toast.makeText(getApplicationContext(),R.string.guardarexito,Toast.LENGTH_SHORT);
						savedToast.show();
					}
					else{
						Toast unsavedToast = Toast.makeText(getApplicationContext(), R.string.guardarfallo,Toast.LENGTH_SHORT);
						unsavedToast.show();
					}
			        
					//destruir cache para el siguiente dibujo
					dibujarVista.destroyDrawingCache();
				}
			});
			saveDialog.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			saveDialog.show();
			
			
		}else if(view.getId()==R.id.cargar_btn){
		   Intent intent = new Intent();
		   intent.setType("image/*");
		   intent.setAction(Intent.ACTION_PICK);
		   // Opens a picker for any image type with an empty chooser title; the result comes back
		   // in onActivityResult under SELECT_PICTURE.
		   startActivityForResult(Intent.createChooser(intent,""), SELECT_PICTURE);
		}
		
	}
	
	//la seleccion de pintura cambia
    public void paintClicked(View view){
    	//Desactivamos borrar
    	dibujarVista.setErase(false);
    	// Tapping any swatch, even the selected one, leaves erase mode and restores the last paint
    	// size, because the eraser dialog changed only the current size.
    	dibujarVista.setBrushSize(dibujarVista.getLastBrushSize());
    	
    	if(view!=pinturaActual){
    		//Cambio de color
    		ImageButton imgView = (ImageButton)view;
    		// The colour comes from the swatch's tag, so every swatch wired to paintClicked needs
    		// a tag that setColor accepts.
    		String color = view.getTag().toString();
    		dibujarVista.setColor(color);
    		//actualizar la interfaz de usuario
    		imgView.setImageDrawable(getResources().getDrawable(R.drawable.pulsar_pintura));
    		// Swaps the selected and unselected images and records the new swatch, so exactly one
    		// swatch shows as selected.
    		pinturaActual.setImageDrawable(getResources().getDrawable(R.drawable.pintar));
    		pinturaActual=imgView;
    		}
    }
    
    @Override
	public void onStop() {
		super.onStop();
		// Released when the activity is no longer visible and taken again in onRestart, because
		// onCreate does not run again on a restart.
		mWakeLock.release();
	}
    
    @Override
	public void onRestart() {
		super.onRestart();               
		mWakeLock.acquire();
	}

	@Override
	public void onBackPressed() {
	    finish();
	}
	
	public void salir(View v) {
	    finish();
	}
	
	/** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        
    	// Destruye el AdView
        if (publi != null) {
            // The banner is destroyed before super.onDestroy so its resources are freed while the
            // activity still exists.
            publi.destroy();
        }
        super.onDestroy();
    }
    
}
