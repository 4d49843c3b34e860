/*
 * Shows the main weather screen, with state held in two lazily created view models, one scoped to
 * the host activity and one to this fragment. onCreate starts settings collection, registers a
 * time-change receiver that onDestroy unregisters, and launches the initial load. onCreateView
 * inflates the data-bound layout, and onViewCreated wires the title bar, list adapters, pull-down
 * header and the LiveData observers that drive the screen. The binding field is valid only between
 * onCreateView and onDestroyView, and onResume settles the loading state against the current
 * location permissions.
 */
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
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelStoreOwner;

import app.ui.dialog.WindowInsetsListener;

import com.taltato.weather.R;
import com.taltato.weather.ui.view.PullDownLoadingLayout;
import ui.widget.ComponentAnimationListener;

import app.databinding.MainFragmentBindingBase;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import ui.dispatch.CallbackDispatcher;

import app.weather.display.DailyForecastAdapter;
import app.weather.display.DefaultViewModelFactoryLambda;
import app.weather.display.HourlyTimeAdapter;
import app.weather.display.HourlyWeatherAdapter;
import display.InitialLoadBlock;
import app.weather.display.MainFragmentClickListener;
import app.weather.display.MainFragmentObserver;
import app.weather.display.PreferencesFileProvider;
import app.weather.display.ViewModelFactoryProvider;
import app.weather.display.ViewModelStoreProvider;

import events.TimeSetReceiver;

import flags.GuidePercentHelper;

import model.CityUiState;

import app.util.Logger2;
import app.util.ToastUtils;

import android.app.PendingIntent;

import com.google.android.gms.common.api.ResolvableApiException;

import state.UiState;

public final class MainFragment extends Hilt_MainFragment {

    public static final int NONE = 0;
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever the fragment has no
     * view; code reached outside that window must check it.
     */
    public MainFragmentBindingBase binding;
    /**
     * Created in onViewCreated and kept in a field, unlike the two hourly adapters, which are only
     * handed to their lists; a new one replaces it each time the view is recreated.
     */
    public DailyForecastAdapter adapter;
    public ToastUtils weatherHelper;
    /**
     * Activity-scoped: the store and the factory come from requireActivity(), so the instance is
     * shared with the host activity. The first getValue() must come after the fragment is
     * attached, or requireActivity() throws.
     */
    public final Lazy activityViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainActivityViewModel.class), () -> requireActivity().getViewModelStore(), new PreferencesFileProvider(null, 0, this), () -> requireActivity().getDefaultViewModelProviderFactory());
    /**
     * Fragment-scoped view model, built in the constructor from the lazily resolved owner below.
     */
    public final Lazy fragmentViewModel$delegate;
    /**
     * Registered in onCreate and unregistered in onDestroy on the same activity; the two calls
     * must stay paired.
     */
    public final TimeSetReceiver timeSetReceiver;
    /**
     * Registered in the constructor, since registerForActivityResult must be called before the
     * fragment reaches the CREATED state.
     */
    public final ActivityResultLauncher permissionLauncher;

    public MainFragment() {
        Function0<ViewModelStoreOwner> ownerProducer = () -> this;
        // Resolves to this fragment on first access; NONE means the lazy does no locking.
        Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, ownerProducer);
        fragmentViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainFragmentViewModel.class), new ViewModelStoreProvider(owner, 0), new ViewModelFactoryProvider(owner, 0), new DefaultViewModelFactoryLambda(this, owner, 0));
        timeSetReceiver = new TimeSetReceiver(3, this);
        ActivityResultContracts.StartActivityForResult permissionContract = new ActivityResultContracts.StartActivityForResult();
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(3, this);
        this.permissionLauncher = registerForActivityResult(permissionContract, callbackDispatcher);
    }

    /**
     * Each getter goes through its Lazy, so the first call creates or looks up the view model and
     * later calls return the same instance.
     */
    public final MainActivityViewModel getActivityViewModel() {
        return (MainActivityViewModel) activityViewModel$delegate.getValue();
    }

    public final MainFragmentViewModel getFragmentViewModel() {
        return (MainFragmentViewModel) fragmentViewModel$delegate.getValue();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Started before the first onResume, which reads getSettings() and treats a null result as
        // locateCurrent being off.
        getFragmentViewModel().collectSettings();
        Context context = requireActivity();
        // Registered on the activity context rather than the fragment, so it keeps receiving until
        // onDestroy and must be unregistered on that same activity.
        context.registerReceiver(timeSetReceiver, new IntentFilter("android.intent.action.TIME_SET"));

        // Runs in the fragment's lifecycle scope, not the view's, so it starts once per fragment
        // instance, survives view recreation, and is cancelled when the fragment is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InitialLoadBlock(this, null));

        // The alert observer is added only when the legacy layout is off and insets are enabled.
        // It uses the fragment as owner because no view exists yet in onCreate, so it is
        // registered once for the fragment's life.
        if (!GuidePercentHelper.legacyLayout) {
            if (GuidePercentHelper.insetsEnabled) {
                MutableLiveData mutableLiveData = getFragmentViewModel().getWeatherAlertLiveView();
                MainFragmentObserver mainFragmentObserver = new MainFragmentObserver(this, 0);
                mutableLiveData.observe(this, mainFragmentObserver::invoke);
            }
        }
    }

    @Override
    public final android.view.animation.Animation onCreateAnimation(int transit, boolean enter, int i) {
        // No listener is attached when exiting or when no animation resource was given (i is 0),
        // so the in-animation flag is cleared here; returning null means no Animation is used for
        // this transition.
        if (!enter || i == 0) {
            getFragmentViewModel().setInAnimation(false);
            return null;
        }
        // loadAnimation throws Resources.NotFoundException for an unknown id, so i must be a valid
        // anim resource here.
        Animation animationLoadAnimation = AnimationUtils.loadAnimation(requireContext(), i);
        Intrinsics.checkNotNullExpressionValue(animationLoadAnimation, "loadAnimation(requireContext(), nextAnim)");
        animationLoadAnimation.setAnimationListener(new ComponentAnimationListener(1, this));
        return animationLoadAnimation;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        MainFragmentBindingBase inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_main, container, false);
        this.binding = inflated;
        Intrinsics.checkNotNull(inflated);
        // LiveData-backed binding expressions follow the view lifecycle, so they stop updating
        // when the view is destroyed even if the fragment lives on.
        inflated.setLifecycleOwner(getViewLifecycleOwner());
        MainFragmentBindingBase mainFragmentBindingBase = this.binding;
        Intrinsics.checkNotNull(mainFragmentBindingBase);
        MainFragmentViewModel fragmentViewModel = getFragmentViewModel();
        // Marks the view model variable as changed, so the next binding pass rebinds the
        // expressions that depend on it.
        mainFragmentBindingBase.setViewModel(fragmentViewModel);
        // Applies the bindings now, so the views already hold their bound values when the root is
        // returned, instead of on the next frame.
        mainFragmentBindingBase.executePendingBindings();
        MainFragmentBindingBase mainFragmentBindingBase2 = this.binding;
        Intrinsics.checkNotNull(mainFragmentBindingBase2);
        View view = mainFragmentBindingBase2.getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "binding.root");
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // If the activity, window or decor view is missing, no insets listener is set.
        // setOnApplyWindowInsetsListener replaces any listener already on the decor view.
        Activity activity = getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    decorView.setOnApplyWindowInsetsListener(new WindowInsetsListener(1, this));
                }
            }
        }

        MainFragmentBindingBase mainFragmentBindingBase = this.binding;
        Intrinsics.checkNotNull(mainFragmentBindingBase);
        com.taltato.weather.databinding.MainTitleBarBinding titleBarBinding = mainFragmentBindingBase.titleBar;
        ((ImageView) titleBarBinding.leftIconIb).setOnClickListener(new MainFragmentClickListener(this, 0));
        ((ImageView) titleBarBinding.rightIconIb).setOnClickListener(new MainFragmentClickListener(this, 1));
        MainFragmentBindingBase mainFragmentBindingBase2 = this.binding;
        Intrinsics.checkNotNull(mainFragmentBindingBase2);
        // Fresh adapters are made on each view creation because the lists belong to the view and
        // are recreated with it.
        mainFragmentBindingBase2.scrollContent.hourlyWeatherLayout.dailyList.setAdapter(new HourlyWeatherAdapter());
        MainFragmentBindingBase mainFragmentBindingBase3 = this.binding;
        Intrinsics.checkNotNull(mainFragmentBindingBase3);
        mainFragmentBindingBase3.scrollContent.hourlyWeatherLayout.hourlyList.setAdapter(new HourlyTimeAdapter());
        DailyForecastAdapter dailyForecastAdapter = new DailyForecastAdapter();
        this.adapter = dailyForecastAdapter;
        MainFragmentBindingBase mainFragmentBindingBase4 = this.binding;
        Intrinsics.checkNotNull(mainFragmentBindingBase4);
        mainFragmentBindingBase4.scrollContent.tenDayWeatherLayout.forecastList.setAdapter(dailyForecastAdapter);
        MainFragmentBindingBase mainFragmentBindingBase5 = this.binding;
        Intrinsics.checkNotNull(mainFragmentBindingBase5);
        MainFragmentBindingBase mainFragmentBindingBase6 = this.binding;
        Intrinsics.checkNotNull(mainFragmentBindingBase6);
        View view2 = mainFragmentBindingBase6.headDes.getRoot();
        Intrinsics.checkNotNullExpressionValue(view2, "binding.headDes.root");
        // The pull-down layout's header is the root of the already inflated headDes binding, not a
        // separately inflated view.
        mainFragmentBindingBase5.pullDownLayout.setHeaderView(view2);
        MainActivityViewModel activityViewModel = getActivityViewModel();
        MainFragmentViewModel fragmentViewModel = getFragmentViewModel();
        MainActivityViewModel activityViewModel2 = getActivityViewModel();
        // pendingRefresh is consumed once: it is copied into the in-animation flag and then
        // cleared. For example, if the activity left it true, the first onViewCreated sets the
        // flag to true and resets it, and a later view recreation sets the flag to false.
        fragmentViewModel.setInAnimation(activityViewModel2.pendingRefresh);
        activityViewModel2.pendingRefresh = false;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        MainFragmentObserver mainFragmentObserver = new MainFragmentObserver(this, 1);
        // Observers use the view lifecycle owner, so they are removed in onDestroyView and
        // re-added on the next onViewCreated without piling up. When re-added, each LiveData
        // delivers its current value again if it has one.
        activityViewModel.getCityState().observe(viewLifecycleOwner, mainFragmentObserver::invoke);
        final MainFragmentViewModel fragmentViewModel2 = getFragmentViewModel();
        MutableLiveData mutableLiveData = fragmentViewModel2.getLocationLiveView();
        LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
        MainFragmentObserver mainFragmentObserver2 = new MainFragmentObserver(this, 2);
        mutableLiveData.observe(viewLifecycleOwner2, mainFragmentObserver2::invoke);
        MutableLiveData mutableLiveData2 = fragmentViewModel2.getErrorStateLive();
        LifecycleOwner viewLifecycleOwner3 = getViewLifecycleOwner();
        // The error state goes to onUiState rather than to an indexed MainFragmentObserver.
        mutableLiveData2.observe(viewLifecycleOwner3, value -> onUiState((UiState) value));
        MutableLiveData mutableLiveData3 = fragmentViewModel2.getSessionKeyLive();
        LifecycleOwner viewLifecycleOwner4 = getViewLifecycleOwner();
        MainFragmentObserver mainFragmentObserver3 = new MainFragmentObserver(this, 3);
        mutableLiveData3.observe(viewLifecycleOwner4, mainFragmentObserver3::invoke);
        MutableLiveData mutableLiveData4 = fragmentViewModel2.isLoadingDataLive();
        LifecycleOwner viewLifecycleOwner5 = getViewLifecycleOwner();
        MainFragmentObserver mainFragmentObserver4 = new MainFragmentObserver(this, 4);
        mutableLiveData4.observe(viewLifecycleOwner5, mainFragmentObserver4::invoke);
        MutableLiveData mutableLiveData5 = fragmentViewModel2.getCurrentConditionsLiveView();
        LifecycleOwner viewLifecycleOwner6 = getViewLifecycleOwner();
        MainFragmentObserver mainFragmentObserver5 = new MainFragmentObserver(this, 5);
        mutableLiveData5.observe(viewLifecycleOwner6, mainFragmentObserver5::invoke);
        MutableLiveData mutableLiveData6 = fragmentViewModel2.isDayForecastExpandedView();
        LifecycleOwner viewLifecycleOwner7 = getViewLifecycleOwner();
        MainFragmentObserver mainFragmentObserver6 = new MainFragmentObserver(this, 6);
        mutableLiveData6.observe(viewLifecycleOwner7, mainFragmentObserver6::invoke);
    }

    /**
     * The error state (app.nav.ListenerWrapper's case 4): its message, when it has one, goes to the
     * title; a resolvable location error (status 2) opens the system's resolution screen (request
     * 1) and the error state is reset.
     */
    private void onUiState(UiState hand) {
        // A null value in the error LiveData is ignored.
        if (hand == null) {
            return;
        }
        // A messageRes of -1 marks no message. binding is checked because it is null once the view
        // is destroyed.
        if (hand.messageRes != -1 && binding != null) {
            binding.titleBar.titleTxt.setText(hand.messageRes);
        }
        if (hand.status == 2 && hand.error instanceof ResolvableApiException) {
            try {
                PendingIntent resolution = ((ResolvableApiException) hand.error).getResolution();
                // Started on the activity with request code 1, so the result is delivered to the
                // activity's onActivityResult, not to this fragment or its permissionLauncher.
                requireActivity().startIntentSenderForResult(resolution.getIntentSender(), 1, null, 0, 0, 0);
                // Reset only after the launch succeeds; without it, the LiveData would redeliver
                // this value to a new view's observer and reopen the resolution screen. If the
                // launch throws, the reset is skipped and the failure is only logged.
                getFragmentViewModel().resetErrorState();
            } catch (Exception e) {
                Logger2.debugWithTag("MainFragment", "Open gps service fail: " + e.getMessage());
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // True when either coarse or fine location is granted; 0 is
        // PackageManager.PERMISSION_GRANTED.
        boolean z = (ContextCompat.checkSelfPermission(requireContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0) || (ContextCompat.checkSelfPermission(requireContext(), "android.permission.ACCESS_FINE_LOCATION") == 0);
        final MainFragmentViewModel fragmentViewModel = getFragmentViewModel();
        CityUiState cityUiState = fragmentViewModel.getSettings();
        // Despite its name, this is the locateCurrent setting, and it is false while settings have
        // not been loaded.
        boolean isLoading = cityUiState != null && cityUiState.locateCurrent;
        // True when locateCurrent is on and the screen is not already in the no-data state, which
        // requires both the error state to equal noDataState() and the UI mode to equal
        // Error(false).
        final boolean z2 = isLoading && !(Intrinsics.areEqual(fragmentViewModel.getErrorStateLive().getValue(), MainFragmentViewModel.Companion.noDataState()) && Intrinsics.areEqual(fragmentViewModel.getUiModeLive().getValue(), new PullDownLoadingLayout.UiMode.Error(false)));
        // Example: if permission is revoked while a load is running, z is false, z2 is true and
        // loading is TRUE, so the screen switches to no data. On the next resume both values
        // match, so z2 is false and they are not set again.
        if (!z && z2 && Intrinsics.areEqual(fragmentViewModel.isLoadingDataLive().getValue(), Boolean.TRUE)) {
            fragmentViewModel.getErrorStateLive().setValue(MainFragmentViewModel.Companion.noDataState());
            fragmentViewModel.getUiModeLive().setValue(new PullDownLoadingLayout.UiMode.Error(false));
        }
        // Loading is cleared on every resume, after the check above has read its old value.
        fragmentViewModel.isLoadingDataLive().setValue(Boolean.FALSE);
    }

    @Override
    public final void onDestroy() {
        // Unregistered before super.onDestroy(), while the activity is still attached, matching
        // the registration in onCreate.
        requireActivity().unregisterReceiver(this.timeSetReceiver);
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        // Cleared first so nothing uses the old view's binding.
        this.binding = null;
        // The error state is reset so the next view's observer does not receive the old error
        // again and reopen the resolution screen.
        getFragmentViewModel().resetErrorState();
        super.onDestroyView();
    }
}
