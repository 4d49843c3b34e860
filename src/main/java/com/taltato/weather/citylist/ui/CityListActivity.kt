/*
 * Shows the saved cities in a RecyclerView fed by CityListViewModel. From here the user can delete
 * or pin a city, add one through LocationSearchActivity, or pick one to send back to the caller.
 * initData starts loading and observes the ViewModel's UiResult. Each emission goes to the adapter
 * and refreshes the add button, except during a drag. Touch events come back through the touch
 * helper's listener and go on to the ViewModel, whose updates return through the same observer.
 * While the helper is in delete state, item clicks, toolbar navigation and back only leave that
 * state.
 */
package com.taltato.weather.citylist.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import adapter.CityListAdapter
import animator.CustomItemAnimator
import com.google.gson.Gson
import com.taltato.weather.R
import com.taltato.weather.citylist.bean.CityWeatherInfoBean
import com.taltato.weather.main.bean.CityBean
import com.taltato.weather.main.ui.LocationSearchActivity
import com.taltato.weather.main.ui.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityCityListBinding
import kotlinx.coroutines.launch
import touchhelper.ItemTouchConfig
import touchhelper.ItemTouchHelper
import utils.AppLogger
import utils.SystemUiHelper

@AndroidEntryPoint
class CityListActivity : AppCompatActivity() {
    private val viewModel: CityListViewModel by viewModels()
    private lateinit var binding: ActivityCityListBinding
    private lateinit var cityListAdapter: CityListAdapter
    private lateinit var itemTouchHelper: ItemTouchHelper
    private lateinit var gson: Gson

    private val tag = CityListActivity::class.java.simpleName

    /**
     * The launcher is registered as a field initializer so registration happens before the
     * activity starts, as the Activity Result API requires; every result goes to
     * handleActivityResult.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(result)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_city_list)
        // With a lifecycle owner set, LiveData used in the layout's binding expressions updates
        // the views automatically.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        // 应用状态栏样式
        SystemUiHelper.applyStatusBarStyle(this, false)

        // 隐藏 ActionBar
        supportActionBar?.hide()

        // initViews must run before initData, because the observer that initData registers uses
        // the lateinit itemTouchHelper and cityListAdapter that initViews assigns.
        initViews()

        initData()
    }

    private fun initViews() {
        // 初始化RecyclerView
        initRecyclerView()

        // 配置顶部栏
        setupToolbar()
    }

    /**
     * The touch helper is built first because the adapter takes it in its constructor, and it is
     * attached only after the adapter is set on the RecyclerView.
     */
    private fun initRecyclerView() {
        // 创建条目点击回调
        val castViewHolderCallback: (CityWeatherInfoBean?) -> Unit = { city ->
            if (itemTouchHelper.isItemDeleteState()) {
                itemTouchHelper.exitDeleteState()
            } else {
                finishWithResult(city)
            }
        }

        // 初始化ItemTouchHelper
        itemTouchHelper = ItemTouchHelper(ItemTouchConfig()).apply {
            setListener(object : ItemTouchHelper.Listener {
                override fun onItemDeleteClick(position: Int) {
                    // 验证位置有效性
                    if (isInvalidPosition(position)) return

                    // 获取对应位置的天气信息并删除
                    val cityWeatherInfo = cityListAdapter.currentList[position]
                    // The city is removed by locationKey, not by position; the shortened list
                    // reaches the adapter through the observer in initData.
                    cityWeatherInfo?.let { viewModel.deleteCityItem(it.locationKey) }
                }

                override fun onItemClick(position: Int) {
                    if (isInvalidPosition(position)) return

                    val cityWeatherInfo = cityListAdapter.currentList[position]

                    finishWithResult(cityWeatherInfo)
                }

                override fun onItemStateChanged(
                    position: Int,
                    state: ItemTouchHelper.ItemState
                ) {
                    // 更新置顶
                    updateTopItem(position, isLongPressEvent = false)
                }

                override fun onItemLongPress(position: Int) {
                    // 更新置顶
                    updateTopItem(position, isLongPressEvent = true)
                }

                // Positions come from touch events and may be stale after a submitList; with three
                // items, position 3 or -1 is rejected.
                private fun isInvalidPosition(position: Int): Boolean {
                    return position < 0 || position >= cityListAdapter.currentList.size
                }

                // Decides the third argument of updateCityFavourite by comparing the adapter's
                // displayed list with the ViewModel's stored list: if both have the same size and
                // match at every index on locationKey, temperature, weather text, jumpData and
                // isOpen, it passes false, otherwise true. For example, shown [A, B] against
                // stored [A, B] gives false, while stored [B, A] fails at index 0 and gives true.
                private fun updateTopItem(position: Int, isLongPressEvent: Boolean) {
                    if (isInvalidPosition(position)) return

                    val currentList = cityListAdapter.currentList
                    val storeList = viewModel.getCityListInfo().value?.cityList

                    // 1. 判断两个列表大小是否一致
                    val isSizeEqual = currentList.size > 0 && storeList != null && storeList.size == currentList.size

                    // 2. 判断给定位置的两个bean的展示字段是否相等
                    val isItemEqual = isSizeEqual && (currentList[position].temprature==storeList?.get(position)?.temprature)
                            && (currentList[position].weatherText == storeList?.get(position)?.weatherText)
                            && (currentList[position].jumpData == storeList?.get(position)?.jumpData)
                            && (currentList[position].isOpen == storeList?.get(position)?.isOpen)

                    // 3. 逐一判断所有项的locationKey及展示字段是否全部相等
                    var isLocationKeysEqual: Boolean

                    if (isSizeEqual && isItemEqual) {
                        isLocationKeysEqual = true

                        // 遍历所有元素逐项比较
                        for (i in currentList.indices) {
                            val currentItem = currentList[i]
                            val storeItem = storeList?.get(i)

                            // 若字段不存在或不为同一个locationKey，判定不相等
                            if (currentItem?.locationKey != storeItem?.locationKey
                                ||  currentItem?.temprature != storeItem?.temprature
                                || currentItem?.weatherText != storeItem?.weatherText
                                || currentItem?.jumpData != storeItem?.jumpData
                                || currentItem?.isOpen != storeItem?.isOpen
                            ) {
                                isLocationKeysEqual = false
                                break // 提前退出循环，无需继续比较
                            }
                        }
                    } else {
                        // 列表大小或当前项不一致，直接判定为不相等
                        isLocationKeysEqual = false
                    }

                    if (isSizeEqual && isLocationKeysEqual) {
                        viewModel.updateCityFavourite(position, isLongPressEvent, false)
                    } else {
                        viewModel.updateCityFavourite(position, isLongPressEvent, true)
                    }


                }
            })
        }

        // 初始化适配器
        cityListAdapter = CityListAdapter(itemTouchHelper, castViewHolderCallback)

        // 配置RecyclerView
        binding.cityRecyclerView.apply {
            adapter = cityListAdapter
            itemAnimator = CustomItemAnimator()
        }

        // 绑定触摸事件
        itemTouchHelper.attachToRecyclerView(binding.cityRecyclerView)
    }

    private fun initData() {
        // The load runs in lifecycleScope, so it is cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            viewModel.loadCityList()
        }

        viewModel.getCityListInfo().observe(this, object : Observer<CityListViewModel.UiResult> {
            override fun onChanged(value: CityListViewModel.UiResult) {
                AppLogger.log(tag, "getCityListInfo().observe check list-> $value")

                // 检测列表更新前是否处于拖拽中， 若不是则走这里
                if (!itemTouchHelper.isDragging()) {
                    cityListAdapter.submitList(value.cityList)

                    // 强制全部更新
                    if (value.isNeedRefreshModifyFullList)
                        // Forces every row to rebind whatever the diff finds, for updates the
                        // ViewModel marks as needing a full refresh.
                        cityListAdapter.notifyDataSetChanged()

                    // The city count may have changed, so the add button's limit is checked again
                    // on each applied update.
                    updateMenuState()
                }
            }
        })
    }

    private fun setupToolbar() {
        // updateMenuState looks up the add item in binding.toolbar.menu, so this is the menu it
        // enables and disables.
        binding.toolbar.inflateMenu(R.menu.menu_city_list)
        // Screen readers announce the back action together with the page title as one label.
        binding.headerView.contentDescription = "${getString(R.string.back_nav_desc)} - ${getString(R.string.nav_title_city_list)}"

        setActionBar(binding.toolbar)

        // 设置导航点击监听器
        binding.toolbar.setNavigationOnClickListener { onNavigationClick(it) }

        // This is the framework actionBar set from the toolbar just above, not the support action
        // bar that onCreate hides.
        actionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.ic_round_arrow_back_24)
            it.setDisplayShowTitleEnabled(false)
        }
    }

    private fun onNavigationClick(view: View?) {
        // Like back, the first navigation tap only leaves delete state.
        if (itemTouchHelper.isItemDeleteState()) {
            itemTouchHelper.exitDeleteState()
        } else {
            onBackPressedDispatcher.onBackPressed()
            // Gives the leaving transition the same slide animation that finishWithResult uses.
            overridePendingTransition(R.anim.city_list_slide_in_left, R.anim.city_list_slide_out_left)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_city_list, menu)
        updateMenuState()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_add -> {
                activityResultLauncher.launch(Intent(this, LocationSearchActivity::class.java))
                // Delete state is cleared when search opens, so the list is not still in delete
                // mode when the user returns.
                itemTouchHelper.exitDeleteState()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * 处理搜索页面返回的 Activity 结果
     * @param result 包含返回数据的 ActivityResult 对象
     */
    private fun handleActivityResult(result: ActivityResult) {
        // Cancelled results and results without the specific_location_pick extra are ignored; this
        // typed getParcelable overload needs API level 33.
        if (result.resultCode == RESULT_OK) {
            // 尝试从 Intent 中获取返回的城市信息
            result.data?.extras?.getParcelable("specific_location_pick", CityBean::class.java)
                ?.let {
                    // The new city shows up through the list observer, which also updates the add
                    // button.
                    viewModel.addNewCityInfo(it)
                }
        }
    }

    private fun updateMenuState() {
        val menuItem = binding.toolbar.menu.findItem(R.id.action_add)

        // At nine or more cities, adding is disabled and the icon is swapped; for example, eight
        // cities leave it enabled and nine disable it.
        if (viewModel.getCityCount() >= 9) {
            menuItem.isEnabled = false
            menuItem.setIcon(R.drawable.ic_round_add_disabled_24)
        } else {
            menuItem.isEnabled = true
            menuItem.setIcon(R.drawable.ic_round_add_circle_24)
        }
    }

    override fun onBackPressed() {
        // The first back press while delete state is active only leaves that state and keeps the
        // page open.
        if (itemTouchHelper.isItemDeleteState()) {
            itemTouchHelper.exitDeleteState()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * 将选中城市的数据作为结果返回，并关闭当前页面。
     *
     * @param cityInfo 要返回的城市天气信息实体对象
     * 
     * 该方法执行步骤：
     * 1. 验证传入的城市信息是否有效
     * 2. 创建返回数据的intent并填充必要信息
     * 3. 设置ActivityResult并关闭当前Activity
     */
    private fun finishWithResult(cityInfo: CityWeatherInfoBean?) {
        // 1. 验证传入的城市信息是否有效
        if (cityInfo == null) {
            // A null city leaves the page open with no result set.
            return
        }

        // 创建返回结果Intent
        val resultIntent = Intent(this, MainActivity::class.java).apply {
            // 放置必要的数据到intent中
            putExtra("LOCATION_KEY_GOTO_MAIN_PAGE", cityInfo.locationKey)
            putExtra("CITYINFO_GOTO_MAIN_PAGE", cityInfo.jumpData)
            putExtra("SUNSET_GOTO_MAIN_PAGE", cityInfo.epochSet)
            putExtra("SUNRISE_KEY_GOTO_MAIN_PAGE", cityInfo.epochRise)
        }

        // 2. 设置ActivityResult并关闭当前Activity
        setResult(Activity.RESULT_OK, resultIntent)
        // The result is set before finish so it is delivered with the closing activity.
        finish()
        overridePendingTransition(R.anim.city_list_slide_in_left, R.anim.city_list_slide_out_left)
    }

}
