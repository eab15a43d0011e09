/*
 * Shows one image in a zoomable PhotoView. The image comes either from a URL loaded by Picasso or
 * from a Bitmap, depending on which constructor was used. The window covers 90% of each screen
 * dimension. The close button dismisses the dialog itself, while the delete text only forwards to
 * the listener's del.
 */
package com.belteren.util.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belteren.tswp.R;
import com.belteren.util.ui.PicView.GestureImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ImageDialog extends Dialog {



	/**
	 * Used only by the delete text. Set it before tv_del can be tapped, because onClick calls it
	 * without a null check.
	 */
	private ClickListenerInterface clickListenerInterface; 

	
	private Context context;
	private GestureImageView gImageView;
	private ImageButton ib_close;
	private List<String> mListData;
    private ImageView image_fj;
    private TextView tv_del;
    private String url;
    private PhotoView photoview;
	private Bitmap bitmap;

	public interface ClickListenerInterface {

		public void del();

	}
	
	
	/**
	 * Leaves bitmap null, so init takes only the URL branch.
	 */
	public ImageDialog(Context context,String url) {
		super(context, R.style.adv_dialog);
		this.context=context;
		this.url=url;
 
	}
	/**
	 * Leaves url null, so init only sets the bitmap.
	 */
	public ImageDialog(Context context, Bitmap bitmap) {
		super(context, R.style.adv_dialog);
		this.context=context;
		this.bitmap=bitmap;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);   
		init();
	}    
	
	
	public void init(){
		View view =LayoutInflater.from(context).inflate(R.layout.image_dialog,null);
		
		setContentView(view);
		
		ib_close = (ImageButton) view.findViewById(R.id.ib_close);
		ib_close.setOnClickListener(new clickListener());
		image_fj = (ImageView) view.findViewById(R.id.image_fj);
		// Found through the dialog, which works because setContentView has already run.
		tv_del = (TextView) findViewById(R.id.tv_del);
		tv_del.setOnClickListener(new clickListener());

		photoview = (PhotoView) view.findViewById(R.id.photoview);


		// Picasso loads asynchronously and shows no_photo until the image arrives. If url was
		// passed as null, neither branch runs and the view stays empty.
		if(url!=null) {
			Picasso.with(context)
					.load(url)
					.placeholder(R.drawable.no_photo)
					.into(photoview);

		}
		if(bitmap!=null) {
			photoview.setImageBitmap(bitmap);

		}
         Window window = getWindow();  
          WindowManager.LayoutParams lp = window.getAttributes();  
          
         DisplayMetrics metrics = context.getResources().getDisplayMetrics();  
          // For example, 1080x1920 gives a 972 by 1728 pixel window.
          lp.width = (int) (metrics.widthPixels*0.9);  
          lp.height = (int) (metrics. heightPixels*0.9);  
        window. setAttributes(lp);  



	}
	
	
	
	
	public void setClicklistener(ClickListenerInterface clickListenerInterface) {  
		this.clickListenerInterface = clickListenerInterface;   
	}


    private class clickListener implements View.OnClickListener{  
  
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

            case R.id.ib_close:


                ImageDialog.this.dismiss();
                break;

			case R.id.tv_del:
				clickListenerInterface.del();

				break;


			}
			
		}



    }
    

}
