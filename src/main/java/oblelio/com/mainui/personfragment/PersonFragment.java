/*
 * Shows the user's product library cover on the profile screen and sends taps to library
 * management, the QR code dialog, downloads, settings and profile editing. getUserLibrary fetches
 * the cover. It runs from onCreate, from the two RxBus events registered in onResume, and when the
 * fragment is shown while the current library id differs from the one last loaded. Each reply
 * stores its library id in currentLibrayID and loads its cover image into iv_main. Each time the
 * fragment is shown it may post a highlight guide over the cover, gated by a LocalFlagManager
 * flag. onDestroy cancels the last request's observer.
 */
package oblelio.com.mainui.personfragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendevex.wsbaselib.imageload.ImageLoad;
import com.zendevex.wsbaselib.util.ScreenUtil;

import oblelio.com.R;
import oblelio.com.entrygen.UserProductLibraryDto;
import oblelio.com.mainui.personfragment.userinfo.UserInfoEditActivity;
import oblelio.com.mainui.product.LocalDownLoadManagerActivity;
import oblelio.com.mainui.productlibray.LinkQcodeDialogFragment;
import oblelio.com.mainui.productlibray.NewProductLibraryManagerActivity;
import oblelio.com.network.BaseApiClient;
import oblelio.com.network.common.myconverter.NetWorkObserver;
import oblelio.com.network.data.api.ProductLibraryInfoApi;
import oblelio.com.network.dto.entry.NetResponse;
import oblelio.com.util.LocalFlagManager;
import oblelio.com.util.rxbus.RxBusReceiver;
import oblelio.com.util.rxbus.RxBusUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.position.OnBottomPosCallback;
import zhy.com.highlight.shape.RectLightShape;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PersonFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PersonFragment extends Fragment implements View.OnClickListener {
    /**
     * Bundle keys for the two string arguments that newInstance stores and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public PersonFragment() {
        // Required empty public constructor
    }

    private View rootView = null;

    private ImageView iv_main = null;

    /**
     * Library id captured in onCreate and set again by each cover reply. It stays -100 while no
     * library is known, so onHiddenChanged treats any library it later finds as a change and
     * reloads.
     */
    private int currentLibrayID = -100;

    /**
     * Observer of the most recent cover request; each getUserLibrary call overwrites it, and
     * onDestroy cancels whichever one it holds then.
     */
    private NetWorkObserver<UserProductLibraryDto> coverObserver = null;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PersonFragment.
     */
    public static PersonFragment newInstance(String param1, String param2) {
        PersonFragment fragment = new PersonFragment();
        // Arguments go through a Bundle rather than fields so the framework can restore them when
        // it recreates the fragment.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Seeds the id from the locally stored library so onHiddenChanged does not reload for that
        // same library; the request just below still runs and overwrites it with the server's id.
        if(LocalFlagManager.getCurrentLibray()!=null) {
            currentLibrayID = LocalFlagManager.getCurrentLibray().getId();
        }
        getUserLibrary();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume so that profile or library change events published elsewhere
        // trigger a cover reload.
        initMainLibChange();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_person, container, false);

        // Every listed view routes to onClick, which dispatches on the view id.
        rootView.findViewById(R.id.v_manager).setOnClickListener(this);
        rootView.findViewById(R.id.iv_code).setOnClickListener(this);
        rootView.findViewById(R.id.load).setOnClickListener(this);
        rootView.findViewById(R.id.setting).setOnClickListener(this);
        rootView.findViewById(R.id.persoon_info).setOnClickListener(this);
        rootView.findViewById(R.id.iv_main).setOnClickListener(this);

        // Kept for loading the cover and as the anchor view of the highlight guide.
        iv_main =  (ImageView)rootView.findViewById(R.id.iv_main);
        return rootView;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (coverObserver != null) coverObserver.cancel();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View v) {
    int id = v.getId();
    if(id==R.id.v_manager) {
        NewProductLibraryManagerActivity.startActivity(getActivity());
    }
    else if(id==R.id.iv_code) {
        // Shows the dialog only for a current library: before one is chosen the tap does nothing.
        // The dialog is shown with an empty tag.
        if(LocalFlagManager.getCurrentLibray()!=null)
        LinkQcodeDialogFragment.newInstance(LocalFlagManager.getCurrentLibray().getId(),"").show(getFragmentManager(),"");

    }
    else if(id==R.id.load) {
        LocalDownLoadManagerActivity.startActivity(getActivity());
    }
    else if(id==R.id.setting) {
        SettingActivity.startActivity(getActivity());
    }
    else if(id==R.id.persoon_info) {
        UserInfoEditActivity.startUserInfoEditActivity(getActivity());
    }

    else if(id==R.id.iv_main) {
        // Tapping the cover opens the same QR code dialog as iv_code, under the same
        // current-library check.
        if(LocalFlagManager.getCurrentLibray()!=null)
        LinkQcodeDialogFragment.newInstance(LocalFlagManager.getCurrentLibray().getId(),"").show(getFragmentManager(),"");

    }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    private void getUserLibrary() {
        // Without stored user info no request is made, and the cover and currentLibrayID keep
        // their values.
        if(LocalFlagManager.getUserInfo()==null) return;

        ProductLibraryInfoApi api = BaseApiClient.getInstance().getApiClient().createService(ProductLibraryInfoApi.class);
      // The request runs on the io scheduler and the reply comes back on the main thread, where
      // the image view may be changed.
      coverObserver = api.getUserProductLibrary()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
              .subscribeWith(new NetWorkObserver<UserProductLibraryDto>() {
                  @Override
                  public void onNext(UserProductLibraryDto userProductLibraryDto) {
                      // The server's id replaces the local one so later visibility checks compare
                      // against what was actually loaded: with local id 5 and a reply of 7 the
                      // field becomes 7, and showing the fragment while the current library is 7
                      // causes no reload.
                      currentLibrayID = userProductLibraryDto.getId();
                      ImageLoad.get().loadFileImg(iv_main, userProductLibraryDto.getCoverImg());

                  }
                  @Override
                  public void onComplete() {

                  }

                  // Network errors are dropped, so the previous cover and id stay in place.
                  @Override
                  public void onNetError(NetResponse.Error e) {

                  }
              });



    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // Reloads only when a current library exists and its id differs from the one whose
            // cover was last loaded.
            if(LocalFlagManager.getCurrentLibray()!=null&&LocalFlagManager.getCurrentLibray().getId().intValue()!=currentLibrayID)
            getUserLibrary();

            // Runs on every show, whether or not a reload was started above.
            showHightHelper();

        }
    }
    public void showHightHelper(){
        // Returns early when LocalFlagManager reports the library guide as already shown.
        if(LocalFlagManager.getHightHelperShow(LocalFlagManager.Liraray_Light)) return;
        // Posting to the decor view defers the guide until after the pending layout pass, so
        // iv_main has a measured size and position when HighLight anchors to it.
        getActivity().getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                showKnownTipView(iv_main);
                // Updates the flag through reSetHightHelperShow once the guide is on screen.
                LocalFlagManager.reSetHightHelperShow(LocalFlagManager.Liraray_Light);
            }});
    }

    private void initMainLibChange(){

        RxBusUtils.receive(this, "user_profile_change", new RxBusReceiver() {
            @Override
            public void receive(Object o) {
              // Both events reload without comparing ids, unlike onHiddenChanged, so any such
              // event refetches the cover for a logged-in user.
              getUserLibrary();
                Log.d("appdebug","接受到了");
            }
        });
        RxBusUtils.receive(this, "load_new_libaray", new RxBusReceiver() {
            @Override
            public void receive(Object o) {
                getUserLibrary();
            }
        });
    }
   private Bitmap drawBitmapFount(int textSize ,int color,String text) {
        Bitmap bitmap = Bitmap.createBitmap(200,200,null);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setTextSize(textSize);
         canvas.drawText(text,0,0,paint);
       return bitmap;
   }

    private HighLight mHightLight;
    public void showKnownTipView(View view) {
        // autoRemove(false) keeps the overlay until remove is called; the click callback and the
        // helper image below both call remove. The layout person_hight_light is placed by
        // OnBottomPosCallback with a 10dp offset, and a rectangular shape outlines the view.
        mHightLight = new HighLight(getActivity())
                .autoRemove(false)
                .intercept(true)
                .setClickCallback(new HighLightInterface.OnClickCallback() {
                    @Override
                    public void onClick() {
                        remove(view);
                    }
                })
                //可以是xml中的view，或者是activity中oncreate必须拿到宽的view
                .addHighLight(view, R.layout.person_hight_light, new OnBottomPosCallback(ScreenUtil.dip2px(10.0f)), new RectLightShape());
        mHightLight.show();
        // The guide layout's iv_card_helper image dismisses the overlay as well.
        ImageView ivCardKnown = (ImageView)mHightLight.getHightLightView().findViewById(R.id.iv_card_helper);
        ivCardKnown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(null);
            }
        });

    }
    /**
     * Ignores its argument and removes the overlay built by showKnownTipView; mHightLight must
     * have been set by that method first.
     */
    public void remove(View view) {
        mHightLight.remove();
    }
    /**
     * Shows the last built overlay again, with the same precondition as remove.
     */
    public void add(View view) {
        mHightLight.show();
    }

    @Nullable
    @Override
    public Context getContext() {

        return super.getContext();
    }
}
