/*
 * A single Function0 class whose integer kind selects what invoke builds: a bind intent, vibration
 * effects, coroutine scopes, mutexes, LiveData holders, StateInfo screens, lists, an IO thread
 * pool, a UI helper Handler or the app's ContentResolver. Each public constant fixes one kind.
 * invoke switches on that kind and forwards several kinds to createLiveData, createScope,
 * createStateInfo or loadLogCapture, which switch on the same kind again. Most kinds build a new
 * object on every call. The IO executor is first looked up in ExecutorConfig.handlers, and the
 * ContentResolver comes from the application.
 */
package cardwidget.client;

import android.content.Context;
import android.content.Intent;
import android.icu.util.MeasureUnit;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.VibrationEffect;
import android.provider.Settings;

import androidx.lifecycle.MutableLiveData;

import com.taltato.weather.R;
import com.taltato.weather.WeatherApplication;
import com.taltato.weather.ui.main.MainFragmentViewModel;
import com.taltato.weather.ui.view.PullDownLoadingLayout;

import groupwidget.UseGroupWidget;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.sync.MutexKt;
import service.ServiceInstance;
import state.StateInfo;
import theme.ThemeColorMode;
import app.util.ContentResolverHolder;
import app.util.ExecutorConfig;
import app.util.IoName;
import app.util.LoggingDiscardPolicy;
import app.util.Logger2;
import app.util.NamedThreadFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class LazyValueFactory extends Lambda implements Function0 {

	// 列表构造器。
	public static final LazyValueFactory LIST_BUILDER = new LazyValueFactory(24);

	// 列表构造器（补充）。
	public static final LazyValueFactory LIST_BUILDER_ALT = new LazyValueFactory(25);

	// IO 线程池。
	public static final LazyValueFactory IO_EXECUTOR = new LazyValueFactory(26);

	// 气压单位。
	public static final LazyValueFactory MILLIBAR_UNIT = new LazyValueFactory(11);

	// 风速单位。
	public static final LazyValueFactory SPEED_UNIT = new LazyValueFactory(12);

	// 温度单位。
	public static final LazyValueFactory TEMPERATURE_UNIT = new LazyValueFactory(13);

	// 读取日志采集开关。
	public static final LazyValueFactory LOG_CAPTURE_SETUP = new LazyValueFactory(8);

	// 空操作。
	public static final LazyValueFactory NO_OP = new LazyValueFactory(14);

	// 定位权限状态。
	public static final LazyValueFactory NO_LOCATION_PERMISSION_STATE = new LazyValueFactory(15);

	// 网络连接状态。
	public static final LazyValueFactory NO_NETWORK_STATE = new LazyValueFactory(16);

	// 默认状态。
	public static final LazyValueFactory EMPTY_CITY_STATE = new LazyValueFactory(17);

	// 默认状态（补充）。
	public static final LazyValueFactory DEFAULT_STATE_INFO = new LazyValueFactory(18);

	// 默认 UI 状态。
	public static final LazyValueFactory NORMAL_UI_MODE = new LazyValueFactory(19);

	// 空引用观测对象。
	public static final LazyValueFactory NULL_VALUE = new LazyValueFactory(20);

	// 空引用观测对象（补充）。
	public static final LazyValueFactory NULL_VALUE_ALT = new LazyValueFactory(22);

	// 视图模型提供的状态观测对象。
	public static final LazyValueFactory VIEW_MODEL_STATE = new LazyValueFactory(21);

	/**
	 * Kind 23, where each invoke returns a new ServiceInstance.
	 */
	public static final LazyValueFactory SERVICE_INSTANCE = new LazyValueFactory(23);

	// 内容解析器实例。
	public static final LazyValueFactory CONTENT_RESOLVER = new LazyValueFactory(28);

	// 绑定卡片服务的 Intent。
	public static final LazyValueFactory BIND_INTENT = new LazyValueFactory(0);

	// 主题颜色列表。
	public static final LazyValueFactory THEME_COLOR_MODES = new LazyValueFactory(7);

	// 单击震动效果。
	public static final LazyValueFactory VIBRATION_CLICK = new LazyValueFactory(1);

	// 双击震动效果。
	public static final LazyValueFactory VIBRATION_DOUBLE_CLICK = new LazyValueFactory(2);

	// 锁。
	public static final LazyValueFactory MUTEX_A = new LazyValueFactory(9);

	// 锁（补充）。
	public static final LazyValueFactory MUTEX_B = new LazyValueFactory(10);

	// IO 协程作用域。
	public static final LazyValueFactory IO_SCOPE = new LazyValueFactory(5);

	// 主线程协程作用域。
	public static final LazyValueFactory MAIN_SCOPE = new LazyValueFactory(6);

	/**
	 * Branch selector shared by every method. Kinds 3, 4 and 27 have no constant here and are
	 * reached only through the public constructor, and kinds 28 and above fall to invoke's
	 * ContentResolver branch.
	 */
	private final int kind;

	public LazyValueFactory(final int kind) {
		super(0);
		this.kind = kind;
	}

	/**
	 * Returns a new MutableLiveData whose starting value depends on the kind. Kinds 11 to 13 start
	 * with a measurement unit, 19 with a normal pull-down UI mode and 21 with the group widget
	 * default state. Kinds 20 and 22, and any other kind, start with null.
	 */
	public final MutableLiveData createLiveData() {
		Object data;
		switch (this.kind) {
			case 11 -> data = new MutableLiveData<>(MeasureUnit.MILLIBAR);
			case 12 -> data = new MutableLiveData<>(MeasureUnit.KILOMETER_PER_HOUR);
			case 13 -> data = new MutableLiveData<>(MeasureUnit.CELSIUS);
			case 19 -> data = new MutableLiveData<>(new PullDownLoadingLayout.UiMode.Normal(false));
			case 20, 22 -> data = new MutableLiveData<>((Object) null);
			case 21 -> data = new MutableLiveData<>(UseGroupWidget.defaultState());
			default -> data = new MutableLiveData<>((Object) null);
		}
		return (MutableLiveData) data;
	}

	/**
	 * Each scope gets its own SupervisorJob, so a failing child coroutine does not cancel its
	 * siblings or the scope, and only the dispatcher differs by kind.
	 */
	public final CoroutineScope createScope() {
		switch (this.kind) {
			case 3 -> {
				CoroutineDispatcher scheduler = Dispatchers.getDefault();
				CompletableJob job = SupervisorKt.SupervisorJob(null);
				return CoroutineScopeKt.CoroutineScope(scheduler.plus(job));
			}
			// Kind 4 uses the main dispatcher in immediate mode, which runs at once without
			// re-dispatching when already on the main thread.
			case 4 -> {
				CoroutineDispatcher scheduler = Dispatchers.getDefault();
				MainCoroutineDispatcher immediate = Dispatchers.getMain().getImmediate();
				CompletableJob job = SupervisorKt.SupervisorJob(null);
				return CoroutineScopeKt.CoroutineScope(immediate.plus(job));
			}
			case 5 -> {
				CoroutineDispatcher ioScheduler = Dispatchers.getIO();
				CompletableJob job = SupervisorKt.SupervisorJob(null);
				return CoroutineScopeKt.CoroutineScope(ioScheduler.plus(job));
			}
			// Kind 6 and any unknown kind end up here, on the main dispatcher.
			default -> {
				CoroutineDispatcher scheduler = Dispatchers.getDefault();
				MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
				CompletableJob job = SupervisorKt.SupervisorJob(null);
				return CoroutineScopeKt.CoroutineScope(mainDispatcher.plus(job));
			}
		}
	}

	@Override
	public final Object invoke() {
		// Kinds that only assign unit leave the switch and return it at the end. Kinds 8 and 14
		// assign nothing, so they return Unit.
		Object unit = Unit.INSTANCE;
		switch (this.kind) {
			case 0 -> {
				// Setting the package makes this an explicit intent, which bindService requires
				// for services.
				Intent intent = new Intent("com.taltato.cardservice.BIND_SERVICE");
				intent.setPackage("com.taltato.cardservice");
				intent.addCategory("android.intent.category.DEFAULT");
				return intent;
			}
			// Predefined effect ids 0 and 1 are the platform's click and double-click effects.
			case 1 -> { unit = VibrationEffect.createPredefined(0); }
			case 2 -> { unit = VibrationEffect.createPredefined(1); }
			case 3 -> { return this.createScope(); }
			case 4 -> { return this.createScope(); }
			case 5 -> { return this.createScope(); }
			case 6 -> { return this.createScope(); }
			case 7 -> {
				// Four theme modes in a fixed order, each pairing an integer with a background and
				// a foreground color resource and a key string.
				return CollectionsKt.listOf(new ThemeColorMode[]{
					new ThemeColorMode(50, R.color.bauhaus_bg_silver_gray, R.color.bauhaus_fg_silver_gray, "com.taltato.common.theme.bauhaus.BG_SILVER_GRAY"),
					new ThemeColorMode(30, R.color.bauhaus_bg_charcoal_gray, R.color.bauhaus_fg_charcoal_gray, "com.taltato.common.theme.bauhaus.BG_CHARCOAL_GRAY"),
					new ThemeColorMode(15, R.color.bauhaus_bg_ocean_blue, R.color.bauhaus_fg_ocean_blue, "com.taltato.common.theme.bauhaus.BG_OCEAN_BLUE"),
					new ThemeColorMode(5, R.color.bauhaus_bg_vivid_yellow, R.color.bauhaus_fg_vivid_yellow, "com.taltato.common.theme.bauhaus.BG_VIVID_YELLOW")
				});
			}
			// Only kind 8 reads the log switch. For kind 14, loadLogCapture returns at once, so
			// NO_OP just returns Unit.
			case 8 -> { this.loadLogCapture(); }
			case 9 -> {
				// Each call returns a new unlocked mutex, so kinds 9 and 10 differ only in
				// identity.
				unit = MutexKt.Mutex(false);
			}
			case 10 -> {
				unit = MutexKt.Mutex(false);
			}
			case 11 -> { return this.createLiveData(); }
			case 12 -> { return this.createLiveData(); }
			case 13 -> { return this.createLiveData(); }
			case 14 -> { this.loadLogCapture(); }
			case 15 -> { return this.createStateInfo(); }
			case 16 -> { return this.createStateInfo(); }
			case 17 -> { return this.createStateInfo(); }
			case 18 -> { return this.createStateInfo(); }
			case 19 -> { return this.createLiveData(); }
			case 20 -> { return this.createLiveData(); }
			case 21 -> { return this.createLiveData(); }
			case 22 -> { return this.createLiveData(); }
			case 23 -> {
				return new ServiceInstance();
			}
			case 24 -> { unit = new ArrayList<>(); }
			case 25 -> { unit = new ArrayList<>(); }
			case 26 -> {
				// A pool is looked up in ExecutorConfig.handlers under an IoName key, and one is
				// created and stored only when the lookup finds nothing.
				IoName key = new IoName();
				ConcurrentHashMap cMap = ExecutorConfig.handlers;
				Object executor = cMap.get(key);
				if (executor == null) {
					boolean debugEnabled = Logger2.debugEnabled;
					Logger2.debugWithTag("ExecutorUtils", "Create io thread pool.");
					// Core and maximum sizes come from ExecutorConfig, and idle threads above the
					// core count stop after 30 seconds. With an unbounded deque, tasks wait in the
					// queue once the core threads are busy instead of starting extra threads, and
					// rejected tasks go to LoggingDiscardPolicy.
					executor = new ThreadPoolExecutor(ExecutorConfig.poolSize, ExecutorConfig.maxPoolSize,
						30L, TimeUnit.SECONDS,
						new LinkedBlockingDeque(), new NamedThreadFactory("IO"), new LoggingDiscardPolicy());
					cMap.put(key, (ExecutorService) executor);
				}
				return (ExecutorService) executor;
			}
			case 27 -> {
				// Each call starts a new thread. It has to be started before getLooper, which
				// returns null for a thread that has not started.
				HandlerThread thread = new HandlerThread("UI_HELPER", -2);
				thread.start();
				return new Handler(thread.getLooper());
			}
			default -> {
				// Kind 28 and any other unmatched kind return the application's ContentResolver.
				// checkNotNull throws if the application has not been set yet.
				Context ctx = WeatherApplication.application;
				Intrinsics.checkNotNull(ctx);
				return ctx.getContentResolver();
			}
		}
		return unit;
	}

	/**
	 * Builds the StateInfo for a screen kind from drawable and string resources plus integer
	 * codes.
	 */
	public final StateInfo createStateInfo() {
		switch (this.kind) {
			// Kind 15 differs from the fallback used by kind 18 only in its second argument (-1
			// instead of 0) and its last argument (128 instead of 130).
			case 15 -> { return new StateInfo(1, -1, R.drawable.main_location_permission_deny, R.string.main_no_permission_title, R.string.main_no_permission_title, R.string.main_no_permission_description, R.drawable.ic_main_no_permission, 128); }
			case 16 -> { return new StateInfo(3, 0, R.drawable.ic_main_no_connection, R.string.city_list_default_no_connection, R.string.city_list_default_no_connection, R.string.main_no_internet_description, R.drawable.ic_main_no_wifi, 130); }
			case 17 -> {
				StateInfo stateInfo;
				List list = MainFragmentViewModel.Companion.getWeatherKeys();
				// Kind 17 starts from the group widget default state and overwrites only its state
				// field, setting it to 2.
				stateInfo = UseGroupWidget.defaultState();
				stateInfo.state = 2;
				return stateInfo;
			}
			default -> { return new StateInfo(1, 0, R.drawable.main_location_permission_deny, R.string.main_no_permission_title, R.string.main_no_permission_title, R.string.main_no_permission_description, R.drawable.ic_main_no_permission, 130); }
		}
	}

	/**
	 * Sets Logger2.debugEnabled from a system setting. It acts only for kind 8 and returns
	 * immediately for every other kind.
	 */
	public final void loadLogCapture() {
		if (this.kind != 8) {
			return;
		}
		boolean useProfile = Logger2.debugEnabled;
		Lazy resolverLazy = ContentResolverHolder.resolver;
		Number defaultValue = Integer.valueOf(0);
		Object valInt;
		// The default is an Integer, so this integer read is the branch taken, and a missing
		// setting yields 0.
		if (defaultValue instanceof Integer) {
			valInt = Integer.valueOf(Settings.System.getInt(ContentResolverHolder.getResolver(), "nt_log_capture", defaultValue.intValue()));
		} else if (defaultValue instanceof Float) {
			valInt = Float.valueOf(Settings.System.getFloat(ContentResolverHolder.getResolver(), "nt_log_capture", defaultValue.floatValue()));
		} else if (defaultValue instanceof Long) {
			valInt = Long.valueOf(Settings.System.getLong(ContentResolverHolder.getResolver(), "nt_log_capture", defaultValue.longValue()));
		} else {
			if (!((Object) defaultValue instanceof String)) {
				String message = "getValue did not support type: "
						+ (defaultValue != null ? defaultValue.getClass().getSimpleName() : null);
				throw new IllegalArgumentException(message);
			}
			String ssv = Settings.System.getString(ContentResolverHolder.getResolver(), "nt_log_capture");
			valInt = ssv == null ? (String) (Object) defaultValue : ssv;
		}
		boolean dbgEnabled = false;
		// Any nonzero value turns debug logging on and 0 turns it off. For example, a setting of 1
		// gives true and an absent setting gives false.
		if (((Number) valInt).intValue() != 0) {
			dbgEnabled = true;
		}
		Logger2.debugEnabled = dbgEnabled;
	}
}
