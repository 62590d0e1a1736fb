/*
 * A finger-painting view that draws touch strokes onto an off-screen ARGB bitmap and displays it.
 * During a gesture the stroke is built in a Path and drawn live over the bitmap by onDraw; on
 * release it is committed into the bitmap. The bitmap and its Canvas are created in onSizeChanged,
 * so startNew and touch drawing need the view to have been sized first. Callers tune the single
 * stroke Paint through the setters for color, alpha, width, erase mode and mask filter, while
 * already committed pixels keep their look.
 */
package com.PelviTo.pintaycolorea;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class PintandoVista extends View {
	
	//Vista del dibujar
	private Path dibujarCamino; //Camino actual
	private Paint dibujarPintura; //pintar
	private Paint pintarCanvas; //Pintura para volcar el mapa de bits
	private Canvas dibujarCanvas; //Canvas del potencial dibuj
	private Bitmap canvasBitmap; //Area del mapa de bits a pintar
	//Caracters pinciles actuales
	private int pintarColor = 0xFFFF0000;
	private float tamanoPincel, ultimoTamanoPincel; //tamano de pincel
	private boolean erase = false; //Borrar?
    private int paintAlpha = 255;
	private float X, Y;
    //Efectos
    private MaskFilter BlurNormal;
    private MaskFilter BlurExterno;
    private MaskFilter Relieve;

	public PintandoVista(Context context, AttributeSet attrs){
		super(context, attrs);
		setupDibujo();
	}

	private void setupDibujo(){
		//Caracteres de base para el dibujo
		tamanoPincel = getResources().getInteger(R.integer.tamano_pequeno);
		ultimoTamanoPincel = tamanoPincel;
		//Configuracion de la pintura
		dibujarCamino = new Path();
		dibujarPintura = new Paint();

		dibujarPintura.setColor(pintarColor);
		dibujarPintura.setAntiAlias(true);
		dibujarPintura.setStrokeWidth(tamanoPincel);
		dibujarPintura.setStyle(Paint.Style.STROKE);
		dibujarPintura.setStrokeJoin(Paint.Join.ROUND);
		dibujarPintura.setStrokeCap(Paint.Cap.ROUND);
        dibujarPintura.setAlpha(paintAlpha);
        //Efecto Relieve inical
        float[] puntosEmboss = { 1, 1, 1 };
        // Strokes start with this emboss filter until setSinFiltro or one of the blur setters
        // replaces it.
        Relieve = new EmbossMaskFilter(puntosEmboss, 0.3f, 12, 7);
        dibujarPintura.setMaskFilter(Relieve);
		//Vista del Canvas (potencial dibuj)
		pintarCanvas = new Paint(Paint.DITHER_FLAG);
	}
	
	public void setBrushSize(float newTamanoPincel){
		// Converts dp to pixels for the current screen; at a density of 2, a size of 10 gives a
		// 20-pixel stroke.
		float pixelAmount = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, newTamanoPincel, getResources().getDisplayMetrics());
		tamanoPincel=pixelAmount;
		dibujarPintura.setStrokeWidth(tamanoPincel);
	}
	//Guardamos ultimo tamano de pincel
	public void setLastBrushSize(float lastSize){
		ultimoTamanoPincel=lastSize;
	}
	
	public float getLastBrushSize(){
		return ultimoTamanoPincel;
	}
	//Cambio color
	public void setColor(String newColor){
		invalidate();
		// Color.parseColor throws IllegalArgumentException on an unrecognized string; a parsed
		// color carries its own alpha, so paintAlpha is reapplied after it.
		pintarColor = Color.parseColor(newColor);
		dibujarPintura.setColor(pintarColor);
        dibujarPintura.setAlpha(paintAlpha);
	}
	
	public void setErase(boolean isErase){
		erase=isErase;
		// CLEAR makes strokes wipe bitmap pixels to transparent, exposing whatever background the
		// view has.
		if(erase) dibujarPintura.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		else dibujarPintura.setXfermode(null);
	}
	
	//Nuevo dibujo
	public void startNew(){
		// dibujarCanvas exists only after onSizeChanged, so this needs a view that has been sized.
		dibujarCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		invalidate();
	}
    
    //trasparencia
    public int getPaintAlpha(){
    	// Converts the stored 0..255 alpha to percent: 255 gives 100, 128 gives 50.
    	return Math.round((float)paintAlpha/255*100);
    }
    public void setPaintAlpha(int newAlpha){
    	// Percent to 0..255: 50 gives round(127.5) = 128, and 100 gives 255.
    	paintAlpha=Math.round((float)newAlpha/100*255);
    	dibujarPintura.setColor(pintarColor);
        dibujarPintura.setAlpha(paintAlpha);
    }
    
    //Quita el fondo y refresca la vista
    public void quitarFondo() {
        setBackground(null);
        invalidate();
    }

    /**
     * Efectos
     */
    //Sin efectos
    public void setSinFiltro() {
        dibujarPintura.setMaskFilter(null);
    }
    //Relieve
    public void setFiltroRelieve(){
        float[] puntosRel = { 1, 1, 1 };
        Relieve = new EmbossMaskFilter(puntosRel, 0.3f, 12, 7);
        dibujarPintura.setMaskFilter(Relieve);
    }
    //Normal
    public void setFiltroBlurNormal(){
        BlurNormal = new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL);
        dibujarPintura.setMaskFilter(BlurNormal);
    }
    //Outter
    public void setFiltroBlurExterno(){
        BlurExterno = new BlurMaskFilter(10, BlurMaskFilter.Blur.OUTER);
        dibujarPintura.setMaskFilter(BlurExterno);
    }


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh){
		super.onSizeChanged(w, h, oldw, oldh);
		Bitmap anterior = canvasBitmap;
		// A fresh bitmap is made on each size change; the old content is copied at the origin, so
		// anything outside the new bounds is cropped.
		canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		dibujarCanvas = new Canvas(canvasBitmap);
		//Conservamos lo ya dibujado
		if (anterior != null) dibujarCanvas.drawBitmap(anterior, 0, 0, pintarCanvas);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		//Vista basado canvasBitmap y pinturas
		canvas.drawBitmap(canvasBitmap, 0, 0, pintarCanvas);
		// The in-progress stroke is drawn over the committed bitmap each frame until tocar_fin
		// bakes it in.
		canvas.drawPath(dibujarCamino, dibujarPintura);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		 //Detecto eventos de touch
		float coordenadaX = event.getX(); //coor x
		float coordenadaY = event.getY(); //coor y

		switch (event.getAction()) {
            //Tocado
            case MotionEvent.ACTION_DOWN:
                tocar_inicio(coordenadaX, coordenadaY);
                break;
            //Movimiento
            case MotionEvent.ACTION_MOVE:
                tocar_y_mover(coordenadaX, coordenadaY);
                break;
            //release
            case MotionEvent.ACTION_UP:
                tocar_fin();
                dibujarCamino.reset();
                break;
            default:
                // Other actions are not consumed and trigger no redraw.
                return false;
		}
		invalidate();
		return true;
	}
	
	private void tocar_y_mover(float x, float y) {
        //Toque y movimiento
        float dx = Math.abs(x - X);
        float dy = Math.abs(y - Y);
        if (dx >= 0 || dy >= 0){
            // The previous point is the control and the midpoint the end, which gives smooth
            // curves: moving from (10,10) to (20,30), the segment ends at (15,20).
            dibujarCamino.quadTo(X, Y, (x+X)/2, (y+Y)/2);
            X = x;
            Y = y;
        }
	}

    private void tocar_inicio(float x, float y) {
        //Toque
        dibujarCamino.reset();
        dibujarCamino.moveTo(x, y);
        // Drawn straight into the bitmap, so a tap with no movement still leaves a dot.
        dibujarCanvas.drawPoint(x, y, dibujarPintura);
        X = x;
        Y = y;
    }

	private void tocar_fin() {
        //Release
        dibujarCamino.lineTo(X, Y);
        // Commits the stroke into the bitmap; resetting the path keeps onDraw from drawing it a
        // second time.
        dibujarCanvas.drawPath(dibujarCamino, dibujarPintura);
        dibujarCamino.reset();
	}

	/** flagDimensionResize: Para que la vista sea cuadrada redimensionando en onMeasure*/
	private boolean flagDimensionResize = false;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (isFlagDimensionResize()) {
			int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
			int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
			// With the flag set, the view is forced square using the smaller side: a 1080×1920
			// spec gives 1080×1080.
			if (parentWidth <= parentHeight) {
				setMeasuredDimension(parentWidth, parentWidth);
			} else {
				setMeasuredDimension(parentHeight, parentHeight);
			}
		}
	}

	public void setFlagDimensionResize(boolean flag) {
		this.flagDimensionResize = flag;
	}

	private boolean isFlagDimensionResize() {
		return flagDimensionResize;
	}
}
