package com.taltato.weather.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.v_2;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.e_2;
import androidx.fragment.app.k1_2;
import androidx.fragment.app.l1_2;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelLazy;

import anim.AnimationCallback;

import com.taltato.weather.R;
import com.taltato.weather.ui.view.PullDownLoadingLayout$UiMode$Error;

import common.Support;

import compat.AppResourceHolder;

import contract.PermissionContract;

import core.WindowInsetsListener;

import coroutines.Coroutines;

import app.databinding.MainFragmentBinding3;
import app.databinding.MainFragmentBindingBase;

import datastore.OwnerLambda;

import ui.dispatch.CallbackDispatcher;

import display.ActivityExtrasProvider;
import display.CreationExtrasProvider;
import app.weather.display.DailyForecastAdapter;
import app.weather.display.DefaultViewModelFactoryLambda;
import app.weather.display.HourlyTimeAdapter;
import app.weather.display.HourlyWeatherAdapter;
import display.InitialLoadBlock;
import app.weather.display.MainFragmentClickListener;
import app.weather.display.MainFragmentObserver;
import app.weather.display.ViewModelStoreProvider;
import app.weather.display.WeatherUtils;

import events.TimeSetReceiver;

import flags.GuidePercentHelper;

import holders.OwnerHolder;

import app.database.Injector;

import java.util.List;

import jvm.Reflection;

import model.CityUiState;

import observers.LiveDataObserver;

import startup.AppInitializer;

import app.util.ToastUtils;

import wrappers.ListenerWrapper;

/**
 * Main weather screen. The activity-scoped view model is shared with the host activity, while the
 * fragment view model is scoped to an owner produced lazily from this fragment.
 */
public final class MainFragment extends Hilt_MainFragment {

    public static final int NONE = 0;
    public MainFragmentBindingBase binding;
    public DailyForecastAdapter adapter;
    public ToastUtils weatherHelper;
    /**
     * Created at field initialisation, but the view model itself is only built on the first
     * getValue() call, so it must not be read before the fragment is attached.
     */
    public final ViewModelLazy activityViewModel$delegate = Injector.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainActivityViewModel.class), new l1_2(1, this), new ActivityExtrasProvider(null, 0, this), new l1_2(2, this));
    public final ViewModelLazy fragmentViewModel$delegate;
    public final TimeSetReceiver timeSetReceiver;
    public final ActivityResultLauncher permissionLauncher;

    public MainFragment() {
        l1_2 ownerProducer = new l1_2(3, this);
        OwnerHolder owner = WeatherUtils.lazy(new OwnerLambda(ownerProducer, 1));
        // The owner is lazy, so the store, extras and factory all resolve the same owner once it
        // is first needed.
        fragmentViewModel$delegate = Injector.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainFragmentViewModel.class), new ViewModelStoreProvider(owner, 0), new CreationExtrasProvider(owner, 0), new DefaultViewModelFactoryLambda(this, owner, 0));
        timeSetReceiver = new TimeSetReceiver(3, this);
        PermissionContract permissionContract = new PermissionContract();
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(3, this);
        // The permission launcher is registered in the constructor because activity result
        // launchers must be registered before the fragment reaches the started state.
        this.permissionLauncher = Z(callbackDispatcher, permissionContract);
    }

    public final MainActivityViewModel getActivityViewModel() {
        return (MainActivityViewModel) activityViewModel$delegate.getValue();
    }

    public final MainFragmentViewModel getFragmentViewModel() {
        return (MainFragmentViewModel) fragmentViewModel$delegate.getValue();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Settings collection starts before the receiver and initial load, so both can rely on the
        // settings being collected.
        getFragmentViewModel().collectSettings();
        Context context = requireActivity();
        // The receiver is registered against the activity and is unregistered in onDestroy; the
        // two calls must stay paired on the same context.
        context.registerReceiver(timeSetReceiver, new IntentFilter("android.intent.action.TIME_SET"));

        // The initial load is tied to the fragment lifecycle scope, not the view scope, so it
        // survives view recreation.
        Coroutines.launch(Support.getLifecycleScope(this), null, 0, new InitialLoadBlock(this, null), 3);

        // The alert observer is attached only when the legacy layout is off and insets are
        // enabled; it uses the fragment as owner, so it lives until onDestroy.
        if (!GuidePercentHelper.legacyLayout) {
            if (GuidePercentHelper.insetsEnabled) {
                MutableLiveData mutableLiveData = getFragmentViewModel().alertLiveView;
                MainFragmentObserver mainFragmentObserver = new MainFragmentObserver(this, 0);
                mutableLiveData.observe(this, new LiveDataObserver(2, mainFragmentObserver));
            }
        }
    }

    @Override
    public final android.view.animation.Animation onCreateAnimation(int i, boolean enter) {
        // With no animation resource (0) or on exit, the in-animation flag is cleared at once,
        // because no listener will ever clear it.
        if (!enter || i == 0) {
            getFragmentViewModel().setInAnimation(false);
            return null;
        }
        Animation animationLoadAnimation = AnimationUtils.loadAnimation(requireContext(), i);
        Support.checkNotNullExpressionValue(animationLoadAnimation, "loadAnimation(requireContext(), nextAnim)");
        // The callback is attached so the animation's progress can be reported back to this
        // fragment.
        animationLoadAnimation.setAnimationListener(new AnimationCallback(1, this));
        return animationLoadAnimation;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Support.checkNotNullParameter(inflater, "inflater");
        int noViewId = MainFragmentBindingBase.NO_VIEW_ID;
        DataBinderMapperImpl dataBinderMapperImpl = e_2.a;
        // The binding is inflated without attaching to the container, because the fragment manager
        // adds the returned root itself.
        MainFragmentBindingBase inflated = (MainFragmentBindingBase) androidx.databinding.n_2.g(inflater, R.layout.fragment_main, container, false);
        this.binding = inflated;
        Support.checkNotNull(inflated);
        inflated.n(getViewLifecycleOwner());
        MainFragmentBindingBase mainFragmentBindingBase = this.binding;
        Support.checkNotNull(mainFragmentBindingBase);
        MainFragmentViewModel fragmentViewModel = getFragmentViewModel();
        MainFragmentBinding3 mainFragmentBinding3 = (MainFragmentBinding3) mainFragmentBindingBase;
        mainFragmentBinding3.viewModel = fragmentViewModel;
        synchronized (mainFragmentBinding3) {
            // Bit 0x40 marks the view model variable as changed, so the next binding pass rebinds
            // the expressions that depend on it.
            mainFragmentBinding3.dirtyFlags |= 0x40L;
        }
        mainFragmentBinding3.b(2);
        // Pending bindings are run before the root is returned, so the first frame already
        // reflects the view model.
        mainFragmentBinding3.m();
        androidx.databinding.n_2 mainFragmentBindingBase2 = this.binding;
        Support.checkNotNull(mainFragmentBindingBase2);
        View view = mainFragmentBindingBase2.m;
        Support.checkNotNullExpressionValue(view, "binding.root");
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Support.checkNotNullParameter(view, "view");
        Activity activity = getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    // Insets are handled on the decor view; this replaces any insets listener
                    // already set on it.
                    decorView.setOnApplyWindowInsetsListener(new WindowInsetsListener(1, this));
                }
            }
        }

        MainFragmentBindingBase mainFragmentBindingBase = this.binding;
        Support.checkNotNull(mainFragmentBindingBase);
        v_2 titleBarBinding = mainFragmentBindingBase.titleBar;
        ((ImageView) titleBarBinding.b).setOnClickListener(new MainFragmentClickListener(this, 0));
        ((ImageView) titleBarBinding.d).setOnClickListener(new MainFragmentClickListener(this, 1));
        MainFragmentBindingBase mainFragmentBindingBase2 = this.binding;
        Support.checkNotNull(mainFragmentBindingBase2);
        // The hourly and daily lists get fresh adapters each time the view is created, because the
        // old views are dropped in onDestroyView.
        mainFragmentBindingBase2.errorNotice.hourlyLayout.hourlyWeatherList.setAdapter(new HourlyWeatherAdapter());
        MainFragmentBindingBase mainFragmentBindingBase3 = this.binding;
        Support.checkNotNull(mainFragmentBindingBase3);
        mainFragmentBindingBase3.errorNotice.hourlyLayout.hourlyTimeList.setAdapter(new HourlyTimeAdapter());
        DailyForecastAdapter dailyForecastAdapter = new DailyForecastAdapter();
        this.adapter = dailyForecastAdapter;
        MainFragmentBindingBase mainFragmentBindingBase4 = this.binding;
        Support.checkNotNull(mainFragmentBindingBase4);
        mainFragmentBindingBase4.errorNotice.dailyLayout.dailyList.setAdapter(dailyForecastAdapter);
        MainFragmentBindingBase mainFragmentBindingBase5 = this.binding;
        Support.checkNotNull(mainFragmentBindingBase5);
        MainFragmentBindingBase mainFragmentBindingBase6 = this.binding;
        Support.checkNotNull(mainFragmentBindingBase6);
        View view2 = mainFragmentBindingBase6.headDes.m;
        Support.checkNotNullExpressionValue(view2, "binding.headDes.root");
        // The header view must be set before the observers below can push data that drives the
        // pull-down layout.
        mainFragmentBindingBase5.pullDownLayout.setHeaderView(view2);
        MainActivityViewModel activityViewModel = getActivityViewModel();
        MainFragmentViewModel fragmentViewModel = getFragmentViewModel();
        MainActivityViewModel activityViewModel2 = getActivityViewModel();
        // pendingRefresh is consumed once: it is copied into the in-animation flag and then
        // cleared, so a later view creation does not repeat it.
        fragmentViewModel.setInAnimation(activityViewModel2.pendingRefresh);
        activityViewModel2.pendingRefresh = false;
        k1_2 viewLifecycleOwner = getViewLifecycleOwner();
        MainFragmentObserver mainFragmentObserver = new MainFragmentObserver(this, 1);
        // All observers below use the view lifecycle owner, so they detach when the view is
        // destroyed and cannot touch a null binding.
        activityViewModel.activityLive.observe(viewLifecycleOwner, new LiveDataObserver(2, mainFragmentObserver));
        final MainFragmentViewModel fragmentViewModel2 = getFragmentViewModel();
        MutableLiveData mutableLiveData = fragmentViewModel2.locationLiveView;
        k1_2 viewLifecycleOwner2 = getViewLifecycleOwner();
        MainFragmentObserver mainFragmentObserver2 = new MainFragmentObserver(this, 2);
        mutableLiveData.observe(viewLifecycleOwner2, new LiveDataObserver(2, mainFragmentObserver2));
        MutableLiveData mutableLiveData2 = fragmentViewModel2.cacheStateLive;
        k1_2 viewLifecycleOwner3 = getViewLifecycleOwner();
        ListenerWrapper listenerWrapper = new ListenerWrapper(this, 4, fragmentViewModel2);
        mutableLiveData2.observe(viewLifecycleOwner3, new LiveDataObserver(2, listenerWrapper));
        MutableLiveData mutableLiveData3 = fragmentViewModel2.sessionKeyLive;
        k1_2 viewLifecycleOwner4 = getViewLifecycleOwner();
        MainFragmentObserver mainFragmentObserver3 = new MainFragmentObserver(this, 3);
        mutableLiveData3.observe(viewLifecycleOwner4, new LiveDataObserver(2, mainFragmentObserver3));
        MutableLiveData mutableLiveData4 = fragmentViewModel2.isLoadingDataLive;
        k1_2 viewLifecycleOwner5 = getViewLifecycleOwner();
        MainFragmentObserver mainFragmentObserver4 = new MainFragmentObserver(this, 4);
        mutableLiveData4.observe(viewLifecycleOwner5, new LiveDataObserver(2, mainFragmentObserver4));
        MutableLiveData mutableLiveData5 = fragmentViewModel2.currentConditionsLiveView;
        k1_2 viewLifecycleOwner6 = getViewLifecycleOwner();
        MainFragmentObserver mainFragmentObserver5 = new MainFragmentObserver(this, 5);
        mutableLiveData5.observe(viewLifecycleOwner6, new LiveDataObserver(2, mainFragmentObserver5));
        MutableLiveData mutableLiveData6 = fragmentViewModel2.isDayForecastExpandedView;
        k1_2 viewLifecycleOwner7 = getViewLifecycleOwner();
        MainFragmentObserver mainFragmentObserver6 = new MainFragmentObserver(this, 6);
        mutableLiveData6.observe(viewLifecycleOwner7, new LiveDataObserver(2, mainFragmentObserver6));
    }

    @Override
    public final void onResume() {
        // mCalled is set directly instead of calling super, which satisfies the fragment's check
        // that the superclass method was run.
        this.mCalled = true;
        // Location counts as granted if either coarse or fine permission is held;
        // checkSelfPermission returns 0 for granted.
        boolean z = (AppResourceHolder.checkSelfPermission(requireContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0) || (AppResourceHolder.checkSelfPermission(requireContext(), "android.permission.ACCESS_FINE_LOCATION") == 0);
        final MainFragmentViewModel fragmentViewModel = getFragmentViewModel();
        CityUiState cityUiState = fragmentViewModel.settings;
        boolean isLoading = cityUiState != null && cityUiState.isLoading;
        List list = MainFragmentViewModel.DEFAULT_ITEMS;
        // True only while settings report loading and the screen is not already in the default
        // cache state together with the non-retry error mode.
        final boolean z2 = isLoading && !(Support.areEqual(fragmentViewModel.cacheStateLive.getValue(), AppInitializer.getDefaultState()) && Support.areEqual(fragmentViewModel.uiModeLive.getValue(), new PullDownLoadingLayout$UiMode$Error(false)));
        // Without location permission and with a load still flagged as running, the screen is
        // forced into the default cache state and the error mode so it does not wait forever.
        if (!z && z2 && Support.areEqual(fragmentViewModel.isLoadingDataLive.getValue(), Boolean.TRUE)) {
            fragmentViewModel.getCacheStateLive().k(AppInitializer.getDefaultState());
            fragmentViewModel.getUiModeLive().k(new PullDownLoadingLayout$UiMode$Error(false));
        }
        // The loading flag is always cleared on resume, whichever branch ran.
        fragmentViewModel.isLoadingData.k(Boolean.FALSE);
    }

    @Override
    public final void onDestroy() {
        requireActivity().unregisterReceiver(this.timeSetReceiver);
        this.mCalled = true;
    }

    @Override
    public final void onDestroyView() {
        // The binding is dropped so the destroyed view hierarchy is not held; the binding must not
        // be used after this point.
        this.binding = null;
        getFragmentViewModel().resetErrorState();
        this.mCalled = true;
    }
}
