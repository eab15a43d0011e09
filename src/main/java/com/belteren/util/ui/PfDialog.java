/*
 * Shows an edit dialog for one YLSub entry. It fills in the goods name, the applied number and an
 * editable number from the entity, then reports save and delete taps through a listener. The
 * callback can read the entered value through getPf_num, or build a fresh entity from the field
 * with getData. The close area and the call area both just dismiss the dialog. The window is 92%
 * of screen width and 78% of screen height.
 */
package com.belteren.util.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belteren.tswp.R;
import com.belteren.tswp.entity.YLSub;
import com.belteren.tswp.utils.NoscrollListView;

import java.util.List;

public class PfDialog extends Dialog {



	/**
	 * Needed for the save and delete areas. It must be set before they are tapped, because onClick
	 * calls it without a null check.
	 */
	private ClickListenerInterface clickListenerInterface;

	private Context context;
	private ImageView img_close;
	private ImageView image_add_pic;
	private ImageView image_plus_pic;
	private NoscrollListView mData;


	private List<String> mListData; 

	private RelativeLayout rl_sc,rl_call,rl_del;

	private	TextView	tv_goods_name,tv_sq_num;
	private	EditText	ed_pf_num;
	/**
	 * Starts at 0 and changes only through setPf_num or a save tap.
	 */
	private	String		pf_num = "0";

	public String getPf_num() {
		return pf_num;
	}

	public void setPf_num(String pf_num) {
		this.pf_num = pf_num;
	}

	private	boolean	is_edit =	false;


	private	YLSub	dataEntity;

	/**
	 * Replaces the stored entity with a new YLSub that holds only the typed number. Concatenating
	 * with an empty string turns the Editable into a String. Usable only after init has found
	 * ed_pf_num.
	 */
	public YLSub getData(){

		dataEntity = new YLSub();
		dataEntity.setPFNum(ed_pf_num.getText()+"");
		return dataEntity;

	}

	/**
	 * Does nothing without an entity, for example after the one-argument constructor. A null name
	 * or number shows as empty. The editable number uses PFNum when it is set and non-empty, and
	 * otherwise falls back to Num.
	 */
	public void setData(){

		if (dataEntity != null) {
			tv_goods_name.setText(dataEntity.getCG_SMName() == null ? "" : dataEntity.getCG_SMName());
			tv_sq_num.setText(dataEntity.getNum() == null ? "" : dataEntity.getNum());
			if(dataEntity.getPFNum()!=null && !"".equals(dataEntity.getPFNum())) {
				ed_pf_num.setText(dataEntity.getPFNum());
			}else {
				ed_pf_num.setText(dataEntity.getNum());
			}

		}


	}

	public interface ClickListenerInterface {

		public void save();

		public void cancel();

		public void del();

	}
	
	
	public PfDialog(Context context) {
		super(context, R.style.adv_dialog);
		this.context=context;
 
	}

	public PfDialog(Context context,YLSub dataEntity) {
		super(context, R.style.adv_dialog);
		this.context=context;
		this.dataEntity=dataEntity;
		this.is_edit =is_edit;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);   
		init();
	}    
	
	
	public void init(){
		View view =LayoutInflater.from(context).inflate(R.layout.dj_pf,null);
		
		setContentView(view);
		
		img_close = (ImageView) view.findViewById(R.id.img_close);
		img_close.setOnClickListener(new clickListener());
		
		tv_goods_name = view.findViewById(R.id.tv_goods_name);
		tv_sq_num = view.findViewById(R.id.tv_sq_num);
		ed_pf_num = view.findViewById(R.id.ed_pf_num);



		rl_sc= view.findViewById(R.id.rl_sc);
		rl_sc.setOnClickListener(new clickListener());
		rl_call= view.findViewById(R.id.rl_call);
		rl_call.setOnClickListener(new clickListener());
		rl_del = view.findViewById(R.id.rl_del);
		rl_del.setOnClickListener(new clickListener());


		// Runs only after the three views are found, because it writes into them.
		setData();
		
         Window window = getWindow();  
          WindowManager.LayoutParams lp = window.getAttributes();  
          
         DisplayMetrics metrics = context.getResources().getDisplayMetrics();  
          // For example, 1080x1920 gives 993 by 1497 pixels.
          lp.width = (int) (metrics.widthPixels*0.92);  
          lp.height = (int) (metrics. heightPixels*0.78);  
       window. setAttributes(lp);  



	}
	
	
	
	
	public void setClicklistener(ClickListenerInterface clickListenerInterface) {  
		this.clickListenerInterface = clickListenerInterface;   
	}


    private class clickListener implements View.OnClickListener{  
  
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.img_close:


				PfDialog.this.dismiss();
				
				break;
				
			case R.id.rl_sc:

				// Assigned before save is called so the listener reads the current entry. A blank
				// field is stored as 0.
				pf_num = ed_pf_num.getText().toString().isEmpty()?"0":ed_pf_num.getText().toString();
				clickListenerInterface.save();
				break;
			case R.id.rl_del:

				clickListenerInterface.del();
				break;
				
				
			case R.id.rl_call:
				PfDialog.this.dismiss();
				break;
				
			}
			
		}



    }
    

}
