/*
 * Keeps the home-screen city list in one LiveData of UIResult. The list inside that LiveData is
 * both the UI data and a cache that the other methods read and edit in place. getCityListInfo
 * collects the use case's list flow; on each emission it requests a weather sync while the cache
 * is empty, then copies isOpen from cached beans with the same locationKey and publishes the new
 * list. Toggle, add and delete look entries up in the cache by index or locationKey and republish
 * it. Add and sync work goes to the use case on the IO dispatcher.
 */
package com.taltato.weather.citylist.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltato.weather.citylist.bean.CityWeatherInfoBean
import com.taltato.weather.main.bean.CityBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import logging.AppLogger

import usecase.CityListUseCase

/**
 * 描述：首页列表的vm
 */
class CityListViewModel(private val useCase: CityListUseCase) : ViewModel() {
    private val tag = "CityListViewModel"
    /**
     * Starts with an empty list and isFullUpdate true; every later value set here uses false, so
     * the first flow emission always sees an empty cache.
     */
    private val cityListState: MutableLiveData<UIResult> = MutableLiveData(UIResult(ArrayList(), true))
    val cityListLiveData: LiveData<UIResult> = cityListState

    /**
     * 用缓存列表中的tile开关状态更新新数据，再刷新UI数据
     */
    fun handleUiData(updateList: MutableList<CityWeatherInfoBean>) {
        // The incoming beans are mutated in place, and beans with no cached match keep their own
        // isOpen. For example, if cached key A is open and the new A is closed, the new A becomes
        // open.
        cityListState.let { liveData ->
            liveData.value?.cacheCityList?.let { cacheCityList ->
                AppLogger.log(tag, "handleUiData sourceList: $updateList \n cacheCityList: $cacheCityList")

                // 联动tile开关
                if (cacheCityList.isNotEmpty()) {
                    updateList.forEach { sourceBean: CityWeatherInfoBean ->
                        cacheCityList.find { cacheBean: CityWeatherInfoBean ->
                            cacheBean.locationKey == sourceBean.locationKey
                        }?.let {
                            // reset favourite status by tile cache data
                            sourceBean.isOpen = it.isOpen
                        }
                    }
                }
            }
            // A fresh ArrayList is used, so the published cache is a different list object from
            // the caller's updateList.
            val newDstList: ArrayList<CityWeatherInfoBean> = ArrayList()
            newDstList.addAll(updateList)
            liveData.value = UIResult(newDstList, isFullUpdate = false)
        }
    }

    /**
     * 列表为空时，更新可收藏城市的最新天气状态
     */
    fun updateFavouritesCitiesWeatherIfNeed(updateList: MutableList<CityWeatherInfoBean>) {
        // A null state counts as empty, so this also runs before any value exists; with the
        // initial value it fires on the first emission.
        if (cityListState.value?.cacheCityList.isNullOrEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                AppLogger.log(tag, "Sync newest weather for $updateList")
                useCase.syncWeather(updateList)
            }
        }
    }

    /**
     * 更新可收藏城市的开关状态
     * @param forceUpdate true: 强制更新此开关，不考虑[isOpen]是否已经是最新值；
     */
    fun updateCityFavourite(index: Int, isOpen: Boolean, forceUpdate: Boolean) {
        // Out-of-range indexes are ignored: with three cities, index 2 is handled, while 3 or -1
        // return with no change.
        if (index < 0) return

        cityListState.value?.cacheCityList?.let {
            if (index >= it.size) return

            val target: CityWeatherInfoBean = it[index]
            // With forceUpdate false, an entry whose isOpen already equals the requested value is
            // left as is.
            if (target.isOpen != isOpen || forceUpdate) {
                it.removeAt(index)
                // A new bean replaces the old one at the same index, copying every field except
                // isOpen. The same list object is then wrapped in a new UIResult.
                it.add(index, target.let { bean ->
                    CityWeatherInfoBean(bean.locationKey, bean.city, bean.temprature, bean.weatherText, bean.isGeoCity,
                        bean.epochRise, bean.epochSet, bean.isValide, bean.jumpData, isOpen)
                })
                cityListState.value = UIResult(it, false)
            }
        }
    }

    /**
     * 添加新的城市信息
     */
    fun addNewCityInfo(cityBean: CityBean) {
        viewModelScope.launch {
            cityListState.value?.let { dstCityListBean ->
                val isExistedAdded: Boolean = dstCityListBean.cacheCityList.any { localCityBean: CityWeatherInfoBean -> localCityBean.locationKey == cityBean.locationKey }
                AppLogger.log(tag, "Does cacheCityList exist existing beans $isExistedAdded")

                if (!isExistedAdded) viewModelScope.launch(Dispatchers.IO) {
                    useCase.addCity(cityBean)
                }
            }
        }
    }

    /**
     * 删除城市条目
     */
    fun deleteCityItem(locationKey: String) {
        viewModelScope.launch {
            cityListState.value?.let { dstCityListBean ->
                val deleteIndex: Int = dstCityListBean.cacheCityList.indexOfFirst { localCityBean: CityWeatherInfoBean -> localCityBean.locationKey == locationKey }
                if (deleteIndex >= 0) {
                    val willDeletedBean = dstCityListBean.cacheCityList.get(deleteIndex)
                    AppLogger.log(
                        tag,
                        "deleteCityItem $deleteIndex"
                    )

                    // updated liveData value
                    dstCityListBean.cacheCityList.removeAt(deleteIndex)
                    // The cache is shrunk, the use case is told the index, and the UI is
                    // republished before the database call, so the row disappears at once.
                    useCase.onCityRemoved(deleteIndex)
                    cityListState.value = UIResult(dstCityListBean.cacheCityList, isFullUpdate = false)

                    // then delete data for DB
                    val dbDeleteIndex = useCase.deleteCity(locationKey)
                    // A negative index is treated as failure: the removed bean goes back at its
                    // old position and the list is republished.
                    if (dbDeleteIndex < 0) {
                        AppLogger.log(
                            tag,
                            "Abnormal process, database deletion failed, check the data again"
                        )
                        dstCityListBean.cacheCityList.add(deleteIndex, willDeletedBean)
                        cityListState.value = UIResult(dstCityListBean.cacheCityList, isFullUpdate = false)
                    }
                }
            }
        }
    }

    /**
     * Returns 0 while the state has no value.
     */
    fun getCityCount(): Int = cityListState.value?.cacheCityList?.size ?: 0

    fun getCityListInfo() {
        viewModelScope.launch {
            useCase.getCityList().collect { cityListWithChanges: MutableList<CityWeatherInfoBean> ->
                AppLogger.log(tag, "sourceList -> $cityListWithChanges")

                // The sync check must run first so it reads the cache before handleUiData replaces
                // it with this emission.
                updateFavouritesCitiesWeatherIfNeed(cityListWithChanges)
                handleUiData(cityListWithChanges)
            }
        }
    }

    /**
     * Equality compares list contents and the flag, not identity.
     */
    class UIResult(val cacheCityList: MutableList<CityWeatherInfoBean>, val isFullUpdate: Boolean = false) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UIResult) return false

            if (cacheCityList != other.cacheCityList) return false
            if (isFullUpdate != other.isFullUpdate) return false

            return true
        }

        override fun hashCode(): Int {
            var result = cacheCityList.hashCode()
            // For example, a list hashing to 5 with isFullUpdate true gives 31*5+1 = 156.
            result = 31 * result + if (isFullUpdate) 1 else 0
            return result
        }

        override fun toString(): String {
            return "UIResult(cacheCityList=$cacheCityList, isFullUpdate=$isFullUpdate)"
        }
    }
}
