/*
 * Shows the user's saved cars in a list under a top bar, with an add control, and lets the user
 * open, edit, delete or set the default car. registerListener(View) stores the root view and calls
 * initView, which copies every car from the CVTools singleton into mCars, reads the default car
 * into mcar, and binds a new ListAdapter. Each car is keyed by its authority address joined to its
 * car number; rows compare that key with mcar's to choose between the default label and the
 * switch. The three row listeners read the row position from the tapped button's tag, change data
 * through CVTools, then rebuild mCars or the adapter; add and open send ViewPara actions to
 * CVAction, while edit sends one without a target class.
 */
package cn.com.mirarex.android.navidog4x.checkviolation.view;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.checkviolation.action.CVAction;
import cn.com.mirarex.android.navidog4x.checkviolation.bean.CarInfoBean;
import cn.com.mirarex.android.navidog4x.checkviolation.module.CVTools;
import cn.com.mirarex.android.navidog4x.util.MapNaviAnalysis;
import cn.com.mirarex.android.navidog4x.widget.SimpleTopBar;
import cn.com.mirarex.android.navidog4x.widget.SimpleTopBarClickListener;
import cn.com.mirarex.android.navidog4x.widget.SuperTopBar;

import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.ActPara;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的爱车视图
 */
public class CVCarViewEvent extends ViewEventAbs {

    /**
     * Its left button runs keyBack through the listener set in initView.
     */
    private SimpleTopBar checkcar_topbar;// 顶部

    private ListView checkcar_result_listview;// 车辆信息ListView

    private View checkcar_addcar;// 添加车辆

    /**
     * Rebuilt from CVTools after a delete, and set to null once the last car is deleted; the add
     * button treats null as zero cars.
     */
    private List<CarInfoBean> mCars = null;// 车辆数据

    private ListAdapter mlistAdapter = null;// 车辆适配器

    /**
     * Rows compare their address plus car number key with this car's key to decide which one shows
     * the default label.
     */
    private CarInfoBean mcar = null;// 默认车辆

    public CVCarViewEvent(ModType modType, ViewPara viewPara,
            IActivityProxy viewProxy) {
        super(modType, viewPara, viewProxy);
    }

    @Override
    public void ModuleEvent(ActPara actPara) {

    }

    @Override
    public void registerListener(Dialog dialog) {

    }

    @Override
    public void registerListener(View view) {
        // Must be stored before initView runs, since every findViewById there goes through
        // parentView.
        parentView = view;
        // 初始化
        initView();
    }

    @Override
    public Object storeUIData() {
        return null;
    }

    @Override
    public boolean keyBack() {
        // Always returns true, so the back key is consumed after goBack.
        goBack();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.checkcar_addcar:
            // Adding is allowed while fewer than 10 cars exist or the list is null; with 9 cars
            // the action is sent, with 10 the toast is shown instead.
            if (mCars == null || mCars.size() < 10) {
                MapNaviAnalysis.onEvent(context,
                        "option_event",
                        "车主服务-违章查询-多辆车-添加车辆");
                ViewPara viewPara = new ViewPara();
                viewPara.setActionType(32769);
                sendAction(viewPara, CVAction.class);
            } else {
                Toast.makeText(context, "最多添加10辆车", Toast.LENGTH_LONG).show();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void doRefreshView(ViewPara viewPara) {

    }

    /**
     * 初始化界面
     */
    private void initView() {
        checkcar_topbar = (SimpleTopBar) parentView
                .findViewById(R.id.checkcar_topbar);
        checkcar_topbar.setCenterTitleText("我的爱车");
        checkcar_topbar.setOnClickListener(new SimpleTopBarClickListener() {
            @Override
            public void onClick(SuperTopBar.SUPERTOPBUTTONID btnId) {
                switch (btnId) {
                // 返回
                case SUPER_L_LEFT:
                    keyBack();
                    break;
                default:
                    break;
                }
            }
        });

        checkcar_result_listview = (ListView) parentView
                .findViewById(R.id.checkcar_result_listview);
        checkcar_addcar = parentView.findViewById(R.id.checkcar_addcar);
        checkcar_addcar.setOnClickListener(this);

        // Read before the adapter is built because getView compares every row with mcar.
        mcar = CVTools.getInstance().getDefaultCar();
        mCars = new ArrayList<CarInfoBean>();
        // Copies element by element into a list this view owns, so the later clear() and
        // reassignment in the delete listener act on this list, not on the one CVTools returned.
        for (CarInfoBean obj : CVTools.getInstance().getAllCar()) {
            mCars.add(obj);
        }

        mlistAdapter = new ListAdapter(mCars);
        checkcar_result_listview.setAdapter(mlistAdapter);

        checkcar_result_listview
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                            int position, long arg3) {
                        ViewPara viewPara = new ViewPara();
                        viewPara.setActionType(32770);
                        // position indexes mCars, the same list the adapter displays, so the
                        // tapped row maps to its car.
                        viewPara.obj = mCars.get(position);
                        sendAction(viewPara, CVAction.class);
                    }

                });
    }

    // switch button 监听
    View.OnClickListener switchListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag is the row position, written by the adapter's getView each time the row is
            // bound.
            int position = (Integer) v.getTag();
            // Builds the same address plus car number key the rows display and passes it to
            // CVTools as the new default.
            CVTools.getInstance().updateDefaultCar(
                    mCars.get(position).getCityAuthorityBean().getAddr()
                            + mCars.get(position).getCarNum(), false);
            // Re-reads the default and installs a fresh adapter so every row recomputes its
            // default label or switch.
            mcar = CVTools.getInstance().getDefaultCar();
            mlistAdapter = new ListAdapter(mCars);
            checkcar_result_listview.setAdapter(mlistAdapter);
        }
    };

    // 编辑监听
    View.OnClickListener editListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            MapNaviAnalysis.onEvent(context,
                    "option_event", "车主服务-违章查询-多辆车-编辑");
            int position = (Integer) v.getTag();
            ViewPara viewPara = new ViewPara();
            viewPara.setActionType(8194);
            // arg3 carries the selected car's address plus car number key.
            viewPara.arg3 = mCars.get(position).getCityAuthorityBean()
                    .getAddr()
                    + mCars.get(position).getCarNum();
            sendAction(viewPara);
        }
    };

    // 删除监听
    View.OnClickListener delListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();

            // With a single car, it is deleted without the default check, the list is hidden and
            // the fields are nulled; the add button still works afterwards because a null list
            // counts as below 10.
            if (mCars.size() == 1) {
                CVTools.getInstance().deleteCar(mCars.get(position));

                checkcar_result_listview.setVisibility(View.GONE);

                mCars.clear();
                mCars = null;
                mcar = null;
            } else {
                // With two or more cars, deleting the current default is refused with a toast; for
                // cars A (default) and B, deleting A shows the toast and deleting B removes it.
                if ((mCars.get(position).getCityAuthorityBean().getAddr() + mCars
                        .get(position).getCarNum())
                        .equals(mcar.getCityAuthorityBean().getAddr()
                                + mcar.getCarNum())) {
                    Toast.makeText(context, "请重新设置默认车辆", Toast.LENGTH_LONG).show();
                    return;
                }

                CVTools.getInstance().deleteCar(mCars.get(position));
                // Reloads from CVTools so the list matches the stored data after the deletion.
                mCars.clear();
                mCars = new ArrayList<CarInfoBean>();
                for (CarInfoBean obj : CVTools.getInstance().getAllCar()) {
                    mCars.add(obj);
                }
                mlistAdapter = new ListAdapter(mCars);
                checkcar_result_listview.setAdapter(mlistAdapter);
            }
            // Reached after either delete path, but not when the default check returns early.
            MapNaviAnalysis.onEvent(context,
                    "option_event", "车主服务-违章查询-删除");
        }
    };

    /**
     * bshow is fixed in the constructor, so when the car count changes the view installs a new
     * adapter instead of notifying this one.
     */
    private class ListAdapter extends BaseAdapter {

        private LayoutInflater linflater = LayoutInflater.from(context);

        private List<CarInfoBean> cars;

        private boolean bshow = false;

        public ListAdapter(List<CarInfoBean> cvcars) {
            cars = cvcars;
            // The switch area is shown only for more than one car: 2 cars give true, 1 gives
            // false. The constructor calls size(), so the list passed in must not be null.
            if (cars.size() > 1) {
                bshow = true;
            } else {
                bshow = false;
            }
        }

        @Override
        public int getCount() {
            // Returns 0 for a null list, so getView is not asked for rows then.
            return cars != null ? cars.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null; the item click listener reads the car from mCars by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ItemHolder cHolder;
            if (cars != null) {
                // A recycled row is reused only if its tag is an ItemHolder; otherwise a row is
                // inflated and the shared listeners are attached once, relying on tags for the
                // position.
                if (convertView != null
                        && convertView.getTag() instanceof ItemHolder) {
                    cHolder = (ItemHolder) convertView.getTag();
                } else {
                    convertView = linflater.inflate(
                            R.layout.checkcar_result_listitem, null);
                    cHolder = new ItemHolder();

                    cHolder.checkcar_num = (TextView) convertView
                            .findViewById(R.id.checkcar_num);
                    cHolder.checkcar_resultitem_carnumber = (TextView) convertView
                            .findViewById(R.id.checkcar_resultitem_carnumber);
                    cHolder.checkcar_resultitem_switch = (ImageView) convertView
                            .findViewById(R.id.checkcar_resultitem_switch);
                    cHolder.checkcar_resultitem_switch
                            .setOnClickListener(switchListener);
                    cHolder.checkcar_resultitem_switchtext = (TextView) convertView
                            .findViewById(R.id.checkcar_resultitem_switchtext);

                    cHolder.checkcar_resultitem_edit = (ImageView) convertView
                            .findViewById(R.id.checkcar_resultitem_edit);
                    cHolder.checkcar_resultitem_edit
                            .setOnClickListener(editListener);

                    cHolder.checkcar_resultitem_del = (ImageView) convertView
                            .findViewById(R.id.checkcar_resultitem_del);
                    cHolder.checkcar_resultitem_del
                            .setOnClickListener(delListener);
                    convertView.setTag(cHolder);
                }

                String carnum = cars.get(position).getCityAuthorityBean()
                        .getAddr()
                        + cars.get(position).getCarNum();
                cHolder.checkcar_resultitem_carnumber.setText(carnum);
                // Shows a one-based number: position 0 displays "1".
                cHolder.checkcar_num.setText(position + 1 + "");

                if (bshow) {
                    // 显示默认与切换
                    LinearLayout checkcar_relultitem_switch_layout = (LinearLayout) convertView
                            .findViewById(R.id.checkcar_relultitem_switch_layout);
                    checkcar_relultitem_switch_layout.setVisibility(View.VISIBLE);

                    // A match with the default car's key hides the switch and shows the default
                    // label; other rows show the switch in its off image with the set-default
                    // text.
                    if (carnum.equals(mcar.getCityAuthorityBean().getAddr()
                            + mcar.getCarNum())) {
                        // 如果当前listitem为默认车辆,隐藏switch
                        cHolder.checkcar_resultitem_switch
                                .setVisibility(View.GONE);
                        cHolder.checkcar_resultitem_switchtext.setText("默认车辆");
                    } else {
                        cHolder.checkcar_resultitem_switch
                                .setVisibility(View.VISIBLE);
                        cHolder.checkcar_resultitem_switch
                                .setBackgroundResource(R.drawable.ui8_setting_switch_off);
                        cHolder.checkcar_resultitem_switchtext.setText("设置默认");
                    }
                } else {
                    // 如果只有一个车辆，隐藏切换
                    LinearLayout checkcar_relultitem_switch_layout = (LinearLayout) convertView
                            .findViewById(R.id.checkcar_relultitem_switch_layout);
                    // With one car the whole switch layout is hidden, so mcar is not compared.
                    checkcar_relultitem_switch_layout.setVisibility(View.GONE);
                }

                view = convertView;
                if (view != null) {
                    // The row view's id is set to its position.
                    view.setId(position);
                }
                // Tags are rewritten on every bind, recycled rows included, so the listeners read
                // the position the row currently shows, not the one it had when inflated.
                cHolder.checkcar_resultitem_switch.setTag(position);
                cHolder.checkcar_resultitem_edit.setTag(position);
                cHolder.checkcar_resultitem_del.setTag(position);
            }
            return view;
        }

        /**
         * Caches a row's child views; stored as the row's tag so recycled rows skip the
         * findViewById lookups.
         */
        class ItemHolder {
            TextView checkcar_num;
            TextView checkcar_resultitem_carnumber;
            ImageView checkcar_resultitem_del;
            ImageView checkcar_resultitem_switch;
            TextView checkcar_resultitem_switchtext;
            ImageView checkcar_resultitem_edit;
        }
    }
}
