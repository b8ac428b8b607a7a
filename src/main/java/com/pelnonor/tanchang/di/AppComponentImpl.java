/*
 * Wires the app's object graph. A root component holds one shared provider each for the token
 * interceptor, the HTTP client, Retrofit, the five APIs and the four repositories, plus one
 * provider per Activity or Fragment class that hands out a fresh per-screen builder.
 * inject(TheONEApplication) gives the application two dispatching injectors whose maps link each
 * screen class to its builder provider. When a screen is injected through a dispatcher, its
 * builder is seeded with that screen and built into a small component. That component's inject
 * then sets the screen's presenter, adapter or API from the shared providers and from factory
 * calls made during that injection. The component must be created through builder(),
 * application(...) and build(), in that order, before inject can be called.
 */
package com.pelnonor.tanchang.di;

import android.app.Activity;
import android.app.Fragment;

import com.pelnonor.tanchang.TheONEApplication;
import com.pelnonor.tanchang.TheONEApplication_MembersInjector;
import com.pelnonor.tanchang.api.LessonApi;
import com.pelnonor.tanchang.api.MessageApi;
import com.pelnonor.tanchang.api.TokenInterceptor;
import com.pelnonor.tanchang.api.UserApi;
import com.pelnonor.tanchang.api.VersionApi;
import com.pelnonor.tanchang.api.VideoApi;
import com.pelnonor.tanchang.di.providers.AccountControllerFactory;
import com.pelnonor.tanchang.di.providers.AccountPresenterFactory;
import com.pelnonor.tanchang.di.providers.PageStateFactory;
import com.pelnonor.tanchang.di.providers.BluetoothControllerFactory;
import com.pelnonor.tanchang.di.providers.UserCenterAccountControllerFactory;
import com.pelnonor.tanchang.di.providers.UserCenterPageStateFactory;
import com.pelnonor.tanchang.di.providers.VideoDetailPageStateFactory;
import com.pelnonor.tanchang.di.providers.VideoDetailPresenterFactory;
import com.pelnonor.tanchang.di.providers.BluetoothPresenterFactory;
import com.pelnonor.tanchang.di.lesson.LessonListAdapterFactory;
import com.pelnonor.tanchang.di.lesson.LessonListPresenterFactory;
import com.pelnonor.tanchang.di.lesson.ScoreListAdapterFactory;
import com.pelnonor.tanchang.di.lesson.ScorePageStateFactory;
import com.pelnonor.tanchang.di.lesson.ScorePresenterFactory;
import com.pelnonor.tanchang.di.providers.SearchPresenterFactory;
import com.pelnonor.tanchang.di.providers.ProfilePresenterFactory;
import com.pelnonor.tanchang.di.message.MessageAdapterFactory;
import com.pelnonor.tanchang.di.message.MessageBaseModelFactory;
import com.pelnonor.tanchang.di.message.MessagePresenterFactory;
import com.pelnonor.tanchang.di.model.ModelBaseFactory;
import com.pelnonor.tanchang.di.video.VideoPresenterFactory;
import com.pelnonor.tanchang.mvp.d.MyVideosPresenter;
import com.pelnonor.tanchang.mvp.d.ProfilePresenter;
import com.pelnonor.tanchang.mvp.d.SearchPresenter;
import com.pelnonor.tanchang.mvp.d.VideoDetailPresenter;
import com.pelnonor.tanchang.mvp.lesson.LessonListPresenter;
import com.pelnonor.tanchang.mvp.lesson.ScoreListPresenter;
import com.pelnonor.tanchang.mvp.account.BindMobilePresenter;
import com.pelnonor.tanchang.mvp.account.LoginPresenter;
import com.pelnonor.tanchang.mvp.message.MessagePresenterImpl;
import com.pelnonor.tanchang.mvp.video.ReportPresenterImpl;
import com.pelnonor.tanchang.mvp.video.VideoPresenterImpl;
import com.pelnonor.tanchang.repository.AccountRepository;
import com.pelnonor.tanchang.repository.LessonRepository;
import com.pelnonor.tanchang.repository.MessageRepository;
import com.pelnonor.tanchang.repository.VideoRepository;
import com.pelnonor.tanchang.ui.account.MyFragment;
import com.pelnonor.tanchang.ui.account.MyFragment_MembersInjector;
import com.pelnonor.tanchang.ui.account.UserCenterActivity;
import com.pelnonor.tanchang.ui.account.UserCenterFragment;
import com.pelnonor.tanchang.ui.account.UserCenterFragment_MembersInjector;
import com.pelnonor.tanchang.ui.account.UserVideosFragment;
import com.pelnonor.tanchang.ui.account.UserVideosFragment_MembersInjector;
import com.pelnonor.tanchang.ui.account.bluetooth.BluetoothMidiFragment;
import com.pelnonor.tanchang.ui.account.bluetooth.BluetoothMidiFragment_MembersInjector;
import com.pelnonor.tanchang.ui.account.bluetooth.MyBluetoothActivity;
import com.pelnonor.tanchang.ui.account.message.MessageFragment;
import com.pelnonor.tanchang.ui.account.message.MessageFragment_MembersInjector;
import com.pelnonor.tanchang.ui.account.setting.SettingsActivity;
import com.pelnonor.tanchang.ui.account.setting.SettingsFragment;
import com.pelnonor.tanchang.ui.account.setting.SettingsFragment_MembersInjector;
import com.pelnonor.tanchang.ui.account.setting.UpdateNicknameActivity;
import com.pelnonor.tanchang.ui.account.setting.UpdateNicknameFragment;
import com.pelnonor.tanchang.ui.account.setting.UpdateNicknameFragment_MembersInjector;
import com.pelnonor.tanchang.ui.account.videos.AlivcLittlePlayerActivity;
import com.pelnonor.tanchang.ui.common.VideoListFragment_MembersInjector;
import com.pelnonor.tanchang.ui.lesson.LessonListFragment;
import com.pelnonor.tanchang.ui.lesson.LessonListFragment_MembersInjector;
import com.pelnonor.tanchang.ui.lesson.play.LessonGameActivity;
import com.pelnonor.tanchang.ui.lesson.play.LessonGameFragment;
import com.pelnonor.tanchang.ui.lesson.play.LessonPlayerActivity;
import com.pelnonor.tanchang.ui.lesson.play.LessonPlayerFragment;
import com.pelnonor.tanchang.ui.lesson.play.LessonStudyFragment;
import com.pelnonor.tanchang.ui.lesson.score.ScoreListActivity;
import com.pelnonor.tanchang.ui.lesson.score.ScoreListFragment;
import com.pelnonor.tanchang.ui.lesson.score.ScoreListFragment_MembersInjector;
import com.pelnonor.tanchang.ui.login.LoginActivity;
import com.pelnonor.tanchang.ui.login.LoginFragment;
import com.pelnonor.tanchang.ui.login.LoginFragment_MembersInjector;
import com.pelnonor.tanchang.ui.login.bindmobile.BindMobileActivity;
import com.pelnonor.tanchang.ui.login.bindmobile.BindMobileFragment;
import com.pelnonor.tanchang.ui.login.bindmobile.BindMobileFragment_MembersInjector;
import com.pelnonor.tanchang.ui.main.MainActivity;
import com.pelnonor.tanchang.ui.main.MainActivity_MembersInjector;
import com.pelnonor.tanchang.ui.video.report.ReportVideoActivity;
import com.pelnonor.tanchang.ui.video.report.ReportVideoFragment;
import com.pelnonor.tanchang.ui.video.report.ReportVideoFragment_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Root component. The constructor is private, so an instance can only come from builder().build().
 * Every provider field is assigned once by initialize during construction and is not reassigned
 * anywhere in the class.
 */
public final class AppComponentImpl implements AppComponent {

	/**
	 * Builds a new dispatcher over a freshly built activity map on each call. injectApplication
	 * calls this once per inject, so calling inject twice gives the application a second
	 * dispatcher, but that dispatcher is backed by the same builder providers.
	 */
	private DispatchingAndroidInjector<Activity> activityInjector() {
		return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityInjectorFactories());
	}

	/**
	 * Same as activityInjector, but keyed by subclasses of the framework android.app.Fragment. A
	 * fragment from a different Fragment hierarchy could not be a key in this map's type.
	 */
	private DispatchingAndroidInjector<Fragment> fragmentInjector() {
		return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorFactories());
	}

	/**
	 * Maps each of the 12 activity classes to the provider of its builder. dagger.android's
	 * dispatcher looks up the injected object's runtime class and rejects a class it can't find. A
	 * newly injectable activity therefore needs both a provider field assigned in initialize and a
	 * put here.
	 */
	private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>> activityInjectorFactories() {
		// The 12 only presizes the map for the twelve puts below. A wrong count would cost
		// resizing, not correctness.
		MapBuilder mapBuilder = MapBuilder.newMapBuilder(12);
		// MainActivity is the only activity whose component injects anything: it receives the
		// VersionApi.
		mapBuilder.put(MainActivity.class, mainActivityProvider);
		mapBuilder.put(LoginActivity.class, loginActivityProvider);
		mapBuilder.put(BindMobileActivity.class, bindMobileActivityProvider);
		mapBuilder.put(LessonPlayerActivity.class, lessonPlayerActivityProvider);
		mapBuilder.put(MyBluetoothActivity.class, myBluetoothActivityProvider);
		mapBuilder.put(ScoreListActivity.class, scoreListActivityProvider);
		mapBuilder.put(ReportVideoActivity.class, reportVideoActivityProvider);
		mapBuilder.put(UserCenterActivity.class, userCenterActivityProvider);
		mapBuilder.put(SettingsActivity.class, settingsActivityProvider);
		mapBuilder.put(UpdateNicknameActivity.class, updateNicknameActivityProvider);
		mapBuilder.put(AlivcLittlePlayerActivity.class, alivcLittlePlayerActivityProvider);
		mapBuilder.put(LessonGameActivity.class, lessonGameActivityProvider);
		// The built map becomes the dispatcher's lookup table. It is rebuilt on every call to this
		// method.
		return mapBuilder.build();
	}

	/**
	 * Maps 17 fragment classes to builder providers. Two distinct classes share the simple name
	 * VideoListFragment, one in ui.common and one in ui.account.videos. They are separate keys,
	 * written fully qualified here, and they go to different builders that inject different
	 * presenters.
	 */
	private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> fragmentInjectorFactories() {
		MapBuilder mapBuilder = MapBuilder.newMapBuilder(17);
		// ui.common.VideoListFragment is served by pagerFragmentProvider, whose component injects
		// a VideoPresenterImpl. The other VideoListFragment, at the end of this map, gets a
		// VideoDetailPresenter.
		mapBuilder.put(com.pelnonor.tanchang.ui.common.VideoListFragment.class, pagerFragmentProvider);
		mapBuilder.put(ScoreListFragment.class, scoreFragmentProvider);
		mapBuilder.put(ReportVideoFragment.class, reportVideoFragmentProvider);
		mapBuilder.put(LessonListFragment.class, lessonFragmentProvider);
		mapBuilder.put(LessonPlayerFragment.class, lessonPlayerFragmentProvider);
		mapBuilder.put(LessonStudyFragment.class, lessonStudyFragmentProvider);
		mapBuilder.put(LessonGameFragment.class, lessonGameFragmentProvider);
		mapBuilder.put(MyFragment.class, myFragmentProvider);
		mapBuilder.put(LoginFragment.class, loginFragmentProvider);
		mapBuilder.put(BindMobileFragment.class, bindMobileFragmentProvider);
		// BluetoothMidiFragment is keyed to bluetoothFragmentProvider. Its component is the only
		// fragment component with dependencies that reads none of the shared network or repository
		// providers.
		mapBuilder.put(BluetoothMidiFragment.class, bluetoothFragmentProvider);
		mapBuilder.put(MessageFragment.class, messageFragmentProvider);
		mapBuilder.put(UserCenterFragment.class, userCenterFragmentProvider);
		// UserVideosFragment is keyed to accountFragmentProvider. Its component gives it the same
		// presenter type, built by the same factory, as MyFragment.
		mapBuilder.put(UserVideosFragment.class, accountFragmentProvider);
		mapBuilder.put(SettingsFragment.class, settingsFragmentProvider);
		mapBuilder.put(UpdateNicknameFragment.class, updateNicknameFragmentProvider);
		// The account-area VideoListFragment goes to videosFragmentBuilderProvider, so its
		// injection runs VideosFragmentComponentImpl rather than PagerFragmentComponentImpl.
		mapBuilder.put(com.pelnonor.tanchang.ui.account.videos.VideoListFragment.class, videosFragmentBuilderProvider);
		return mapBuilder.build();
	}

	/**
	 * Assigns every provider field in one pass. The screen providers come first and don't depend
	 * on each other or on anything else. The network section after them is order-sensitive,
	 * because each line reads a field assigned on an earlier line.
	 */
	private void initialize(final AppComponentBuilderImpl builder) {

		// Each screen provider is an anonymous Provider whose get returns a brand-new builder, so
		// each dispatch for a MainActivity gets its own builder and component and nothing is
		// cached at this level. The builder classes are non-static inner classes, so they and the
		// components they build can reach this component's shared providers.
		this.mainActivityProvider = new Provider<MainActivitySubcomponent.Builder>() {
			@Override
			public MainActivitySubcomponent.Builder get() {
				return new MainActivityComponentBuilder();
			}
		};

		// From here on, the activity providers differ only in the builder class they create. All
		// eleven of those activity components have empty inject methods.
		this.loginActivityProvider = new Provider<LoginActivitySubcomponent.Builder>() {
			@Override
			public LoginActivitySubcomponent.Builder get() {
				return new LoginActivityComponentBuilder();
			}
		};

		this.bindMobileActivityProvider = new Provider<BindMobileActivitySubcomponent.Builder>() {
			@Override
			public BindMobileActivitySubcomponent.Builder get() {
				return new BindMobileActivityComponentBuilder();
			}
		};

		this.lessonPlayerActivityProvider = new Provider<LessonPlayerActivitySubcomponent.Builder>() {
			@Override
			public LessonPlayerActivitySubcomponent.Builder get() {
				return new LessonPlayerActivityComponentBuilder();
			}
		};

		this.myBluetoothActivityProvider = new Provider<MyBluetoothActivitySubcomponent.Builder>() {
			@Override
			public MyBluetoothActivitySubcomponent.Builder get() {
				return new MyBluetoothActivityComponentBuilder();
			}
		};

		this.scoreListActivityProvider = new Provider<ScoreListActivitySubcomponent.Builder>() {
			@Override
			public ScoreListActivitySubcomponent.Builder get() {
				return new ScoreListActivityComponentBuilder();
			}
		};

		this.reportVideoActivityProvider = new Provider<ReportVideoActivitySubcomponent.Builder>() {
			@Override
			public ReportVideoActivitySubcomponent.Builder get() {
				return new ReportVideoActivityComponentBuilder();
			}
		};

		this.userCenterActivityProvider = new Provider<UserCenterActivitySubcomponent.Builder>() {
			@Override
			public UserCenterActivitySubcomponent.Builder get() {
				return new UserCenterActivityComponentBuilder();
			}
		};

		this.settingsActivityProvider = new Provider<SettingsActivitySubcomponent.Builder>() {
			@Override
			public SettingsActivitySubcomponent.Builder get() {
				return new SettingsActivityComponentBuilder();
			}
		};

		this.updateNicknameActivityProvider = new Provider<UpdateNicknameActivitySubcomponent.Builder>() {
			@Override
			public UpdateNicknameActivitySubcomponent.Builder get() {
				return new UpdateNicknameActivityComponentBuilder();
			}
		};

		this.alivcLittlePlayerActivityProvider = new Provider<AlivcLittlePlayerActivitySubcomponent.Builder>() {
			@Override
			public AlivcLittlePlayerActivitySubcomponent.Builder get() {
				return new AlivcLittlePlayerActivityComponentBuilder();
			}
		};

		this.lessonGameActivityProvider = new Provider<LessonGameActivitySubcomponent.Builder>() {
			@Override
			public LessonGameActivitySubcomponent.Builder get() {
				return new LessonGameActivityComponentBuilder();
			}
		};

		// Fragment providers follow the same pattern. This one returns the
		// CommonFragmentSubcomponent builder that the fragment map uses for
		// ui.common.VideoListFragment.
		this.pagerFragmentProvider = new Provider<CommonFragmentSubcomponent.Builder>() {
			@Override
			public CommonFragmentSubcomponent.Builder get() {
				return new PagerFragmentComponentBuilder();
			}
		};

		this.scoreFragmentProvider = new Provider<ScoreFragmentSubcomponent.Builder>() {
			@Override
			public ScoreFragmentSubcomponent.Builder get() {
				return new ScoreFragmentComponentBuilder();
			}
		};

		this.reportVideoFragmentProvider = new Provider<ReportVideoFragmentSubcomponent.Builder>() {
			@Override
			public ReportVideoFragmentSubcomponent.Builder get() {
				return new ReportVideoFragmentComponentBuilder();
			}
		};

		this.lessonFragmentProvider = new Provider<LessonFragmentSubcomponent.Builder>() {
			@Override
			public LessonFragmentSubcomponent.Builder get() {
				return new LessonFragmentComponentBuilder();
			}
		};

		this.lessonPlayerFragmentProvider = new Provider<LessonPlayerFragmentSubcomponent.Builder>() {
			@Override
			public LessonPlayerFragmentSubcomponent.Builder get() {
				return new LessonPlayerFragmentComponentBuilder();
			}
		};

		this.lessonStudyFragmentProvider = new Provider<LessonStudyFragmentSubcomponent.Builder>() {
			@Override
			public LessonStudyFragmentSubcomponent.Builder get() {
				return new LessonStudyFragmentComponentBuilder();
			}
		};

		this.lessonGameFragmentProvider = new Provider<LessonGameFragmentSubcomponent.Builder>() {
			@Override
			public LessonGameFragmentSubcomponent.Builder get() {
				return new LessonGameFragmentComponentBuilder();
			}
		};

		this.myFragmentProvider = new Provider<MyFragmentSubcomponent.Builder>() {
			@Override
			public MyFragmentSubcomponent.Builder get() {
				return new MyFragmentComponentBuilder();
			}
		};

		this.loginFragmentProvider = new Provider<LoginFragmentSubcomponent.Builder>() {
			@Override
			public LoginFragmentSubcomponent.Builder get() {
				return new LoginFragmentComponentBuilder();
			}
		};

		this.bindMobileFragmentProvider = new Provider<BindMobileFragmentSubcomponent.Builder>() {
			@Override
			public BindMobileFragmentSubcomponent.Builder get() {
				return new BindMobileFragmentComponentBuilder();
			}
		};

		this.bluetoothFragmentProvider = new Provider<BluetoothFragmentSubcomponent.Builder>() {
			@Override
			public BluetoothFragmentSubcomponent.Builder get() {
				return new BluetoothFragmentComponentBuilder();
			}
		};

		this.messageFragmentProvider = new Provider<MessageFragmentSubcomponent.Builder>() {
			@Override
			public MessageFragmentSubcomponent.Builder get() {
				return new MessageFragmentComponentBuilder();
			}
		};

		this.userCenterFragmentProvider = new Provider<UserCenterFragmentSubcomponent.Builder>() {
			@Override
			public UserCenterFragmentSubcomponent.Builder get() {
				return new UserCenterFragmentComponentBuilder();
			}
		};

		// Named for accounts, but the fragment map registers it for UserVideosFragment.
		this.accountFragmentProvider = new Provider<AccountFragmentSubcomponent.Builder>() {
			@Override
			public AccountFragmentSubcomponent.Builder get() {
				return new AccountFragmentComponentBuilder();
			}
		};

		this.settingsFragmentProvider = new Provider<SettingsFragmentSubcomponent.Builder>() {
			@Override
			public SettingsFragmentSubcomponent.Builder get() {
				return new SettingsFragmentComponentBuilder();
			}
		};

		this.updateNicknameFragmentProvider = new Provider<UpdateNicknameFragmentSubcomponent.Builder>() {
			@Override
			public UpdateNicknameFragmentSubcomponent.Builder get() {
				return new UpdateNicknameFragmentComponentBuilder();
			}
		};

		// The only provider name here ending in BuilderProvider. The map registers it for the
		// account-area VideoListFragment.
		this.videosFragmentBuilderProvider = new Provider<VideosFragmentSubcomponent.Builder>() {
			@Override
			public VideosFragmentSubcomponent.Builder get() {
				return new VideosFragmentComponentBuilder();
			}
		};

		// Network, API and repository bindings are created once and shared.
		this.interceptorProvider = DoubleCheck.provider(InterceptorFactory.create());

		// The client provider receives interceptorProvider, which is why the interceptor line must
		// run first; otherwise the still-null field would be passed into the factory. DoubleCheck
		// defers the wrapped factory's work until the first get and then returns that same result
		// on every later get.
		this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(interceptorProvider));

		// One Retrofit instance backs all five API providers below, so every API call goes through
		// the same OkHttpClient and its TokenInterceptor.
		this.retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(okHttpClientProvider));

		// VersionApi has no repository in this component. MainActivity's component reads this
		// provider directly.
		this.versionApiProvider = DoubleCheck.provider(VersionApiFactory.create(retrofitProvider));

		// Each API provider receives retrofitProvider, which was assigned above, so these five
		// lines may run in any order relative to each other. Each one must still precede the
		// repository that uses it.
		this.videoApiProvider = DoubleCheck.provider(VideoApiFactory.create(retrofitProvider));

		// Each repository sits right after its API, so the API provider it receives is already
		// assigned.
		this.videoRepositoryProvider = DoubleCheck.provider(VideoRepositoryFactory.create(videoApiProvider));

		this.lessonApiProvider = DoubleCheck.provider(LessonApiFactory.create(retrofitProvider));

		// LessonRepository is read by the score list and lesson list fragment components only.
		this.lessonRepositoryProvider = DoubleCheck.provider(LessonRepositoryFactory.create(lessonApiProvider));

		// The field is named accountApiProvider but holds a UserApi; the AccountRepository on the
		// next line is built on it.
		this.accountApiProvider = DoubleCheck.provider(AccountApiFactory.create(retrofitProvider));

		// AccountRepository is the most widely shared repository: eight fragment components read
		// it, so they all work against one instance.
		this.accountRepositoryProvider = DoubleCheck.provider(AccountRepositoryFactory.create(accountApiProvider));

		this.messageApiProvider = DoubleCheck.provider(MessageApiFactory.create(retrofitProvider));

		// MessageRepository is read only by MessageFragment's component.
		this.messageRepositoryProvider = DoubleCheck.provider(MessageRepositoryFactory.create(messageApiProvider));
	}

	/**
	 * Sets both dispatchers on the application and returns the same instance it was given. These
	 * dispatchers are the only route in this class to the screen builders and components below.
	 */
	private TheONEApplication injectApplication(TheONEApplication instance) {
		TheONEApplication_MembersInjector.injectActivityInjector(instance, activityInjector());
		TheONEApplication_MembersInjector.injectFragmentInjector(instance, fragmentInjector());
		return instance;
	}

	/**
	 * Only AppComponentBuilderImpl.build calls this, and only after checking that an application
	 * was set.
	 */
	private AppComponentImpl(AppComponentBuilderImpl builder) {

		initialize(builder);
	}

	/**
	 * Entry point. The returned builder's build fails until application(...) has been given a
	 * non-null value.
	 */
	public static AppComponent.Builder builder() {
		return new AppComponentBuilderImpl();
	}

	/**
	 * Public injection entry. The value returned by injectApplication is ignored because the
	 * application is modified in place.
	 */
	@Override
	public void inject(TheONEApplication app) {
		injectApplication(app);
	}

	/**
	 * Providers for the twelve activity builders, assigned in initialize and read by
	 * activityInjectorFactories.
	 */
	private Provider<MainActivitySubcomponent.Builder> mainActivityProvider;

	private Provider<LoginActivitySubcomponent.Builder> loginActivityProvider;

	private Provider<BindMobileActivitySubcomponent.Builder> bindMobileActivityProvider;

	private Provider<LessonPlayerActivitySubcomponent.Builder> lessonPlayerActivityProvider;

	private Provider<MyBluetoothActivitySubcomponent.Builder> myBluetoothActivityProvider;

	private Provider<ScoreListActivitySubcomponent.Builder> scoreListActivityProvider;

	private Provider<ReportVideoActivitySubcomponent.Builder> reportVideoActivityProvider;

	private Provider<UserCenterActivitySubcomponent.Builder> userCenterActivityProvider;

	private Provider<SettingsActivitySubcomponent.Builder> settingsActivityProvider;

	private Provider<UpdateNicknameActivitySubcomponent.Builder> updateNicknameActivityProvider;

	private Provider<AlivcLittlePlayerActivitySubcomponent.Builder> alivcLittlePlayerActivityProvider;

	private Provider<LessonGameActivitySubcomponent.Builder> lessonGameActivityProvider;

	/**
	 * Providers for the seventeen fragment builders, assigned in initialize and read by
	 * fragmentInjectorFactories.
	 */
	private Provider<CommonFragmentSubcomponent.Builder> pagerFragmentProvider;

	private Provider<ScoreFragmentSubcomponent.Builder> scoreFragmentProvider;

	private Provider<ReportVideoFragmentSubcomponent.Builder> reportVideoFragmentProvider;

	private Provider<LessonFragmentSubcomponent.Builder> lessonFragmentProvider;

	private Provider<LessonPlayerFragmentSubcomponent.Builder> lessonPlayerFragmentProvider;

	private Provider<LessonStudyFragmentSubcomponent.Builder> lessonStudyFragmentProvider;

	private Provider<LessonGameFragmentSubcomponent.Builder> lessonGameFragmentProvider;

	private Provider<MyFragmentSubcomponent.Builder> myFragmentProvider;

	private Provider<LoginFragmentSubcomponent.Builder> loginFragmentProvider;

	private Provider<BindMobileFragmentSubcomponent.Builder> bindMobileFragmentProvider;

	private Provider<BluetoothFragmentSubcomponent.Builder> bluetoothFragmentProvider;

	private Provider<MessageFragmentSubcomponent.Builder> messageFragmentProvider;

	private Provider<UserCenterFragmentSubcomponent.Builder> userCenterFragmentProvider;

	private Provider<AccountFragmentSubcomponent.Builder> accountFragmentProvider;

	private Provider<SettingsFragmentSubcomponent.Builder> settingsFragmentProvider;

	private Provider<UpdateNicknameFragmentSubcomponent.Builder> updateNicknameFragmentProvider;

	private Provider<VideosFragmentSubcomponent.Builder> videosFragmentBuilderProvider;

	/**
	 * Root of the network chain. DoubleCheck wrapping means the single OkHttpClient is built with
	 * one TokenInterceptor instance.
	 */
	private Provider<TokenInterceptor> interceptorProvider;

	/**
	 * Built lazily from interceptorProvider on the first get that reaches it through Retrofit.
	 */
	private Provider<OkHttpClient> okHttpClientProvider;

	/**
	 * Shared by all five API providers.
	 */
	private Provider<Retrofit> retrofitProvider;

	/**
	 * Read only by MainActivity's component.
	 */
	private Provider<VersionApi> versionApiProvider;

	private Provider<VideoApi> videoApiProvider;

	/**
	 * Shared by three fragment components: the common video list, video reporting and the
	 * account-area video list.
	 */
	private Provider<VideoRepository> videoRepositoryProvider;

	private Provider<LessonApi> lessonApiProvider;

	private Provider<LessonRepository> lessonRepositoryProvider;

	/**
	 * Holds a UserApi despite its name; it feeds accountRepositoryProvider only.
	 */
	private Provider<UserApi> accountApiProvider;

	/**
	 * Read by eight fragment components, from MyFragment through UpdateNicknameFragment.
	 */
	private Provider<AccountRepository> accountRepositoryProvider;

	private Provider<MessageApi> messageApiProvider;

	private Provider<MessageRepository> messageRepositoryProvider;

	/**
	 * Static nested builder. Unlike the screen builders it needs no enclosing instance, because
	 * the component does not exist yet when this builder is used.
	 */
	private static final class AppComponentBuilderImpl implements AppComponent.Builder {
		private TheONEApplication application;

		@Override
		public AppComponent.Builder application(TheONEApplication application) {
			setApplication(application);
			return this;
		}

		@Override
		public AppComponent build() {
			if (application == null) {
				throw new IllegalStateException(TheONEApplication.class.getCanonicalName() + " must be set");
			}
			return new AppComponentImpl(this);
		}

		/**
		 * Returns the concrete builder type so calls can be chained. It is public, but it sits on
		 * a private class.
		 */
		public AppComponentBuilderImpl setApplication(TheONEApplication application) {
			this.application = Preconditions.checkNotNull(application);
			return this;
		}
	}

	/**
	 * Per-dispatch builder for MainActivity. The activity is supplied through seedInstance before
	 * build is called.
	 */
	private final class MainActivityComponentBuilder extends MainActivitySubcomponent.Builder {
		private MainActivity seedInstance;

		@Override
		public MainActivitySubcomponent build() {
			if (seedInstance == null) {
				throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
			}
			return new MainActivityComponentImpl(this);
		}

		@Override
		public void seedInstance(MainActivity activity) {
			this.seedInstance = Preconditions.checkNotNull(activity);
		}
	}

	/**
	 * The only activity component with a non-empty inject.
	 */
	private final class MainActivityComponentImpl implements MainActivitySubcomponent {
		private MainActivityComponentImpl(MainActivityComponentBuilder builder) {}

		@Override
		public void inject(MainActivity activity) {
			injectMembers(activity);
		}

		/**
		 * If no other shared provider has been read yet, this get constructs the interceptor,
		 * OkHttpClient, Retrofit and VersionApi in that order. Otherwise it reuses the instances
		 * already built.
		 */
		private MainActivity injectMembers(MainActivity instance) {
			MainActivity_MembersInjector.injectApi(instance, AppComponentImpl.this.versionApiProvider.get());
			return instance;
		}
	}

	/**
	 * Builder for LoginActivity. It follows the same seed-then-build contract as the MainActivity
	 * builder.
	 */
	private final class LoginActivityComponentBuilder extends LoginActivitySubcomponent.Builder {
		private LoginActivity seedInstance;

		@Override
		public LoginActivitySubcomponent build() {
			if (seedInstance == null) {
				throw new IllegalStateException(LoginActivity.class.getCanonicalName() + " must be set");
			}
			return new LoginActivityComponentImpl(this);
		}

		@Override
		public void seedInstance(LoginActivity activity) {
			this.seedInstance = Preconditions.checkNotNull(activity);
		}
	}

	/**
	 * inject is empty, so LoginActivity receives nothing from this component. Its map entry still
	 * lets the dispatcher accept the activity instead of rejecting an unknown class.
	 */
	private final class LoginActivityComponentImpl implements LoginActivitySubcomponent {
		private LoginActivityComponentImpl(LoginActivityComponentBuilder builder) {}

		@Override
		public void inject(LoginActivity activity) {}
	}

	/**
	 * Builder for BindMobileActivity. build fails with IllegalStateException until a non-null
	 * activity has been seeded.
	 */
	private final class BindMobileActivityComponentBuilder extends BindMobileActivitySubcomponent.Builder {
		private BindMobileActivity seedInstance;

		@Override
		public BindMobileActivitySubcomponent build() {
			if (seedInstance == null) {
				throw new IllegalStateException(BindMobileActivity.class.getCanonicalName() + " must be set");
			}
			return new BindMobileActivityComponentImpl(this);
		}

		@Override
		public void seedInstance(BindMobileActivity activity) {
			this.seedInstance = Preconditions.checkNotNull(activity);
		}
	}

	/**
	 * inject does nothing, and the builder argument is not read. Construction is cheap and touches
	 * none of the shared providers.
	 */
	private final class BindMobileActivityComponentImpl implements BindMobileActivitySubcomponent {
		private BindMobileActivityComponentImpl(BindMobileActivityComponentBuilder builder) {}

		@Override
		public void inject(BindMobileActivity activity) {}
	}

	/**
	 * Builder for LessonPlayerActivity. A null seed fails immediately in checkNotNull instead of
	 * later in build.
	 */
	private final class LessonPlayerActivityComponentBuilder extends LessonPlayerActivitySubcomponent.Builder {
		private LessonPlayerActivity seedInstance;

		@Override
		public LessonPlayerActivitySubcomponent build() {
			if (seedInstance == null) {
				throw new IllegalStateException(LessonPlayerActivity.class.getCanonicalName() + " must be set");
			}
			return new LessonPlayerActivityComponentImpl(this);
		}

		@Override
		public void seedInstance(LessonPlayerActivity activity) {
			this.seedInstance = Preconditions.checkNotNull(activity);
		}
	}

	/**
	 * inject is empty, so dispatching a LessonPlayerActivity never triggers the network chain.
	 */
	private final class LessonPlayerActivityComponentImpl implements LessonPlayerActivitySubcomponent {
		private LessonPlayerActivityComponentImpl(LessonPlayerActivityComponentBuilder builder) {}

		@Override
		public void inject(LessonPlayerActivity activity) {}
	}

	/**
	 * Builder for MyBluetoothActivity, with the same null checks as the other screen builders.
	 */
	private final class MyBluetoothActivityComponentBuilder extends MyBluetoothActivitySubcomponent.Builder {
		private MyBluetoothActivity seedInstance;

		@Override
		public MyBluetoothActivitySubcomponent build() {
			if (seedInstance == null) {
				throw new IllegalStateException(MyBluetoothActivity.class.getCanonicalName() + " must be set");
			}
			return new MyBluetoothActivityComponentImpl(this);
		}

		@Override
		public void seedInstance(MyBluetoothActivity activity) {
			this.seedInstance = Preconditions.checkNotNull(activity);
		}
	}

	/**
	 * inject is empty. Only the map registration matters for this activity.
	 */
	private final class MyBluetoothActivityComponentImpl implements MyBluetoothActivitySubcomponent {
		private MyBluetoothActivityComponentImpl(MyBluetoothActivityComponentBuilder builder) {}

		@Override
		public void inject(MyBluetoothActivity activity) {}
	}

	/**
	 * Builder for ScoreListActivity. The error message in build uses the canonical class name,
	 * which makes a missing seed easy to trace.
	 */
	private final class ScoreListActivityComponentBuilder extends ScoreListActivitySubcomponent.Builder {
		private ScoreListActivity seedInstance;

		@Override
		public ScoreListActivitySubcomponent build() {
			if (seedInstance == null) {
				throw new IllegalStateException(ScoreListActivity.class.getCanonicalName() + " must be set");
			}
			return new ScoreListActivityComponentImpl(this);
		}

		@Override
		public void seedInstance(ScoreListActivity activity) {
			this.seedInstance = Preconditions.checkNotNull(activity);
		}
	}

	/**
	 * inject is empty. The score list fragment, by contrast, receives a presenter and an adapter
	 * through its own component below.
	 */
	private final class ScoreListActivityComponentImpl implements ScoreListActivitySubcomponent {
		private ScoreListActivityComponentImpl(ScoreListActivityComponentBuilder builder) {}

		@Override
		public void inject(ScoreListActivity activity) {}
	}

	/**
	 * Builder for ReportVideoActivity.
	 */
	private final class ReportVideoActivityComponentBuilder extends ReportVideoActivitySubcomponent.Builder {
		private ReportVideoActivity seedInstance;

		@Override
		public ReportVideoActivitySubcomponent build() {
			if (seedInstance == null) {
				throw new IllegalStateException(ReportVideoActivity.class.getCanonicalName() + " must be set");
			}
			return new ReportVideoActivityComponentImpl(this);
		}

		@Override
		public void seedInstance(ReportVideoActivity activity) {
			this.seedInstance = Preconditions.checkNotNull(activity);
		}
	}

	/**
	 * inject is empty and reads none of the repositories.
	 */
	private final class ReportVideoActivityComponentImpl implements ReportVideoActivitySubcomponent {
		private ReportVideoActivityComponentImpl(ReportVideoActivityComponentBuilder builder) {}

		@Override
		public void inject(ReportVideoActivity activity) {}
	}

	/**
	 * Builder for UserCenterActivity.
	 */
	private final class UserCenterActivityComponentBuilder extends UserCenterActivitySubcomponent.Builder {
		private UserCenterActivity seedInstance;

		@Override
		public UserCenterActivitySubcomponent build() {
			if (seedInstance == null) {
				throw new IllegalStateException(UserCenterActivity.class.getCanonicalName() + " must be set");
			}
			return new UserCenterActivityComponentImpl(this);
		}

		@Override
		public void seedInstance(UserCenterActivity activity) {
			this.seedInstance = Preconditions.checkNotNull(activity);
		}
	}

	/**
	 * inject is empty, so the activity gets no fields set here.
	 */
	private final class UserCenterActivityComponentImpl implements UserCenterActivitySubcomponent {
		private UserCenterActivityComponentImpl(UserCenterActivityComponentBuilder builder) {}

		@Override
		public void inject(UserCenterActivity activity) {}
	}

	/**
	 * Builder for SettingsActivity.
	 */
	private final class SettingsActivityComponentBuilder extends SettingsActivitySubcomponent.Builder {
		private SettingsActivity seedInstance;

		@Override
		public SettingsActivitySubcomponent build() {
			if (seedInstance == null) {
				throw new IllegalStateException(SettingsActivity.class.getCanonicalName() + " must be set");
			}
			return new SettingsActivityComponentImpl(this);
		}

		@Override
		public void seedInstance(SettingsActivity activity) {
			this.seedInstance = Preconditions.checkNotNull(activity);
		}
	}

	/**
	 * inject is empty and leaves the activity unchanged.
	 */
	private final class SettingsActivityComponentImpl implements SettingsActivitySubcomponent {
		private SettingsActivityComponentImpl(SettingsActivityComponentBuilder builder) {}

		@Override
		public void inject(SettingsActivity activity) {}
	}

	/**
	 * Builder for UpdateNicknameActivity.
	 */
	private final class UpdateNicknameActivityComponentBuilder extends UpdateNicknameActivitySubcomponent.Builder {
		private UpdateNicknameActivity seedInstance;

		@Override
		public UpdateNicknameActivitySubcomponent build() {
			if (seedInstance == null) {
				throw new IllegalStateException(UpdateNicknameActivity.class.getCanonicalName() + " must be set");
			}
			return new UpdateNicknameActivityComponentImpl(this);
		}

		@Override
		public void seedInstance(UpdateNicknameActivity activity) {
			this.seedInstance = Preconditions.checkNotNull(activity);
		}
	}

	/**
	 * inject is empty. Any presenter work in this screen area happens in the
	 * UpdateNicknameFragment component.
	 */
	private final class UpdateNicknameActivityComponentImpl implements UpdateNicknameActivitySubcomponent {
		private UpdateNicknameActivityComponentImpl(UpdateNicknameActivityComponentBuilder builder) {}

		@Override
		public void inject(UpdateNicknameActivity activity) {}
	}

	/**
	 * Builder for AlivcLittlePlayerActivity, which has no fragment counterpart in either map.
	 */
	private final class AlivcLittlePlayerActivityComponentBuilder extends AlivcLittlePlayerActivitySubcomponent.Builder {
		private AlivcLittlePlayerActivity seedInstance;

		@Override
		public AlivcLittlePlayerActivitySubcomponent build() {
			if (seedInstance == null) {
				throw new IllegalStateException(AlivcLittlePlayerActivity.class.getCanonicalName() + " must be set");
			}
			return new AlivcLittlePlayerActivityComponentImpl(this);
		}

		@Override
		public void seedInstance(AlivcLittlePlayerActivity activity) {
			this.seedInstance = Preconditions.checkNotNull(activity);
		}
	}

	/**
	 * inject is empty. Registration alone lets the dispatcher accept this activity.
	 */
	private final class AlivcLittlePlayerActivityComponentImpl implements AlivcLittlePlayerActivitySubcomponent {
		private AlivcLittlePlayerActivityComponentImpl(AlivcLittlePlayerActivityComponentBuilder builder) {}

		@Override
		public void inject(AlivcLittlePlayerActivity activity) {}
	}

	/**
	 * Builder for LessonGameActivity, the last of the twelve activity entries.
	 */
	private final class LessonGameActivityComponentBuilder extends LessonGameActivitySubcomponent.Builder {
		private LessonGameActivity seedInstance;

		@Override
		public LessonGameActivitySubcomponent build() {
			if (seedInstance == null) {
				throw new IllegalStateException(LessonGameActivity.class.getCanonicalName() + " must be set");
			}
			return new LessonGameActivityComponentImpl(this);
		}

		@Override
		public void seedInstance(LessonGameActivity activity) {
			this.seedInstance = Preconditions.checkNotNull(activity);
		}
	}

	/**
	 * inject is empty, and so is LessonGameFragment's component further down.
	 */
	private final class LessonGameActivityComponentImpl implements LessonGameActivitySubcomponent {
		private LessonGameActivityComponentImpl(LessonGameActivityComponentBuilder builder) {}

		@Override
		public void inject(LessonGameActivity activity) {}
	}

	/**
	 * Builder for ui.common.VideoListFragment, registered under CommonFragmentSubcomponent. Its
	 * type name, the provider name and the component name all differ from the fragment's name.
	 */
	private final class PagerFragmentComponentBuilder extends CommonFragmentSubcomponent.Builder {
		private com.pelnonor.tanchang.ui.common.VideoListFragment seedInstance;

		@Override
		public CommonFragmentSubcomponent build() {
			if (seedInstance == null) {
				throw new IllegalStateException(com.pelnonor.tanchang.ui.common.VideoListFragment.class.getCanonicalName() + " must be set");
			}
			return new PagerFragmentComponentImpl(this);
		}

		@Override
		public void seedInstance(com.pelnonor.tanchang.ui.common.VideoListFragment fragment) {
			this.seedInstance = Preconditions.checkNotNull(fragment);
		}
	}

	private final class PagerFragmentComponentImpl implements CommonFragmentSubcomponent {
		private PagerFragmentComponentImpl(PagerFragmentComponentBuilder builder) {}

		@Override
		public void inject(com.pelnonor.tanchang.ui.common.VideoListFragment fragment) {
			injectMembers(fragment);
		}

		/**
		 * Sets the presenter through the ui.common injector class, not the account.videos injector
		 * of the same simple name.
		 */
		private com.pelnonor.tanchang.ui.common.VideoListFragment injectMembers(com.pelnonor.tanchang.ui.common.VideoListFragment instance) {
			VideoListFragment_MembersInjector.injectPresenter(instance, getPresenter());
			return instance;
		}

		/**
		 * Combines the shared VideoRepository with a base model obtained from ModelBaseFactory
		 * during this injection.
		 */
		private VideoPresenterImpl getPresenter() {
			return VideoPresenterFactory.provideVideoPresenter(AppComponentImpl.this.videoRepositoryProvider.get(), ModelBaseFactory.proxyProvideBaseModel());
		}
	}

	/**
	 * Builder for ScoreListFragment. Each dispatch creates a new instance of this builder through
	 * scoreFragmentProvider.
	 */
	private final class ScoreFragmentComponentBuilder extends ScoreFragmentSubcomponent.Builder {
		private ScoreListFragment seedInstance;

		@Override
		public ScoreFragmentSubcomponent build() {
			if (seedInstance == null) {
				throw new IllegalStateException(ScoreListFragment.class.getCanonicalName() + " must be set");
			}
			return new ScoreFragmentComponentImpl(this);
		}

		@Override
		public void seedInstance(ScoreListFragment fragment) {
			this.seedInstance = Preconditions.checkNotNull(fragment);
		}
	}

	private final class ScoreFragmentComponentImpl implements ScoreFragmentSubcomponent {
		private ScoreFragmentComponentImpl(ScoreFragmentComponentBuilder builder) {}

		/**
		 * Trace for one dispatch: the fragment map yields scoreFragmentProvider, its get creates
		 * this component's builder, seedInstance receives the fragment, build creates this
		 * component, and this method runs. The repository read in getPresenter may construct
		 * TokenInterceptor, OkHttpClient, Retrofit, LessonApi and LessonRepository in that order,
		 * if none exists yet.
		 */
		@Override
		public void inject(ScoreListFragment fragment) {
			injectMembers(fragment);
		}

		/**
		 * The presenter is set before the adapter. Both values are obtained during this injection,
		 * while the LessonRepository behind the presenter stays shared.
		 */
		private ScoreListFragment injectMembers(ScoreListFragment instance) {
			ScoreListFragment_MembersInjector.injectPresenter(instance, getPresenter());
			ScoreListFragment_MembersInjector.injectAdapter(instance, ScoreListAdapterFactory.provideScoreListAdapter());
			return instance;
		}

		private ScoreListPresenter getPresenter() {
			// Uses the shared LessonRepository plus a PageState from a separate factory call
			// made on each injection.
			return ScorePresenterFactory.provideScorePresenter(AppComponentImpl.this.lessonRepositoryProvider.get(), ScorePageStateFactory.providePageState());
		}
	}

	/**
	 * Builder for ReportVideoFragment.
	 */
	private final class ReportVideoFragmentComponentBuilder extends ReportVideoFragmentSubcomponent.Builder {
		private ReportVideoFragment seedInstance;

		@Override
		public ReportVideoFragmentSubcomponent build() {
			if (seedInstance == null) {
				throw new IllegalStateException(ReportVideoFragment.class.getCanonicalName() + " must be set");
			}
			return new ReportVideoFragmentComponentImpl(this);
		}

		@Override
		public void seedInstance(ReportVideoFragment fragment) {
			this.seedInstance = Preconditions.checkNotNull(fragment);
		}
	}

	private final class ReportVideoFragmentComponentImpl implements ReportVideoFragmentSubcomponent {
		private ReportVideoFragmentComponentImpl(ReportVideoFragmentComponentBuilder builder) {}

		@Override
		public void inject(ReportVideoFragment fragment) {
			injectMembers(fragment);
		}

		/**
		 * Sets only the presenter; this fragment gets no adapter from this component.
		 */
		private ReportVideoFragment injectMembers(ReportVideoFragment instance) {
			ReportVideoFragment_MembersInjector.injectPresenter(instance, getPresenter());
			return instance;
		}

		/**
		 * Built with new, so each injection gets a distinct ReportPresenterImpl around the one
		 * shared VideoRepository.
		 */
		private ReportPresenterImpl getPresenter() {
			return new ReportPresenterImpl(AppComponentImpl.this.videoRepositoryProvider.get());
		}
	}

	/**
	 * Builder for LessonListFragment, registered through lessonFragmentProvider.
	 */
	private final class LessonFragmentComponentBuilder extends LessonFragmentSubcomponent.Builder {
		private LessonListFragment seedInstance;

		@Override
		public LessonFragmentSubcomponent build() {
			if (seedInstance == null) {
				throw new IllegalStateException(LessonListFragment.class.getCanonicalName() + " must be set");
			}
			return new LessonFragmentComponentImpl(this);
		}

		@Override
		public void seedInstance(LessonListFragment fragment) {
			this.seedInstance = Preconditions.checkNotNull(fragment);
		}
	}

	private final class LessonFragmentComponentImpl implements LessonFragmentSubcomponent {
		private LessonFragmentComponentImpl(LessonFragmentComponentBuilder builder) {}

		@Override
		public void inject(LessonListFragment fragment) {
			injectMembers(fragment);
		}

		/**
		 * The adapter comes from LessonListAdapterFactory with no arguments, so only the presenter
		 * reaches the shared providers.
		 */
		private LessonListFragment injectMembers(LessonListFragment instance) {
			LessonListFragment_MembersInjector.injectPresenter(instance, getPresenter());
			LessonListFragment_MembersInjector.injectAdapter(instance, LessonListAdapterFactory.provideLessonListAdapter());
			return instance;
		}

		/**
		 * Takes only the LessonRepository, unlike the score list presenter, which also receives a
		 * page state.
		 */
		private LessonListPresenter getPresenter() {
			return LessonListPresenterFactory.provideLessonListPresenter(AppComponentImpl.this.lessonRepositoryProvider.get());
		}
	}

	/**
	 * Builder for LessonPlayerFragment.
	 */
	private final class LessonPlayerFragmentComponentBuilder extends LessonPlayerFragmentSubcomponent.Builder {
		private LessonPlayerFragment seedInstance;

		@Override
		public LessonPlayerFragmentSubcomponent build() {
			if (seedInstance == null) {
				throw new IllegalStateException(LessonPlayerFragment.class.getCanonicalName() + " must be set");
			}
			return new LessonPlayerFragmentComponentImpl(this);
		}

		@Override
		public void seedInstance(LessonPlayerFragment fragment) {
			this.seedInstance = Preconditions.checkNotNull(fragment);
		}
	}

	/**
	 * inject is empty. Registration only keeps the dispatcher from rejecting this fragment.
	 */
	private final class LessonPlayerFragmentComponentImpl implements LessonPlayerFragmentSubcomponent {
		private LessonPlayerFragmentComponentImpl(LessonPlayerFragmentComponentBuilder builder) {}

		@Override
		public void inject(LessonPlayerFragment fragment) {}
	}

	/**
	 * Builder for LessonStudyFragment.
	 */
	private final class LessonStudyFragmentComponentBuilder extends LessonStudyFragmentSubcomponent.Builder {
		private LessonStudyFragment seedInstance;

		@Override
		public LessonStudyFragmentSubcomponent build() {
			if (seedInstance == null) {
				throw new IllegalStateException(LessonStudyFragment.class.getCanonicalName() + " must be set");
			}
			return new LessonStudyFragmentComponentImpl(this);
		}

		@Override
		public void seedInstance(LessonStudyFragment fragment) {
			this.seedInstance = Preconditions.checkNotNull(fragment);
		}
	}

	/**
	 * inject is empty and reads no providers.
	 */
	private final class LessonStudyFragmentComponentImpl implements LessonStudyFragmentSubcomponent {
		private LessonStudyFragmentComponentImpl(LessonStudyFragmentComponentBuilder builder) {}

		@Override
		public void inject(LessonStudyFragment fragment) {}
	}

	/**
	 * Builder for LessonGameFragment.
	 */
	private final class LessonGameFragmentComponentBuilder extends LessonGameFragmentSubcomponent.Builder {
		private LessonGameFragment seedInstance;

		@Override
		public LessonGameFragmentSubcomponent build() {
			if (seedInstance == null) {
				throw new IllegalStateException(LessonGameFragment.class.getCanonicalName() + " must be set");
			}
			return new LessonGameFragmentComponentImpl(this);
		}

		@Override
		public void seedInstance(LessonGameFragment fragment) {
			this.seedInstance = Preconditions.checkNotNull(fragment);
		}
	}

	/**
	 * inject is empty, matching LessonGameActivity's component.
	 */
	private final class LessonGameFragmentComponentImpl implements LessonGameFragmentSubcomponent {
		private LessonGameFragmentComponentImpl(LessonGameFragmentComponentBuilder builder) {}

		@Override
		public void inject(LessonGameFragment fragment) {}
	}

	/**
	 * Builder for MyFragment.
	 */
	private final class MyFragmentComponentBuilder extends MyFragmentSubcomponent.Builder {
		private MyFragment seedInstance;

		@Override
		public MyFragmentSubcomponent build() {
			if (seedInstance == null) {
				throw new IllegalStateException(MyFragment.class.getCanonicalName() + " must be set");
			}
			return new MyFragmentComponentImpl(this);
		}

		@Override
		public void seedInstance(MyFragment fragment) {
			this.seedInstance = Preconditions.checkNotNull(fragment);
		}
	}

	private final class MyFragmentComponentImpl implements MyFragmentSubcomponent {
		private MyFragmentComponentImpl(MyFragmentComponentBuilder builder) {}

		@Override
		public void inject(MyFragment fragment) {
			injectMembers(fragment);
		}

		/**
		 * Sets only the presenter. UserVideosFragment, which gets the same presenter type, also
		 * receives an adapter.
		 */
		private MyFragment injectMembers(MyFragment instance) {
			MyFragment_MembersInjector.injectPresenter(instance, getPresenter());
			return instance;
		}

		/**
		 * Same factory and arguments as AccountFragmentComponentImpl's presenter. Both share the
		 * one AccountRepository, but each injection calls PageStateFactory again.
		 */
		private MyVideosPresenter getPresenter() {
			return AccountPresenterFactory.provideAccountPresenter(AppComponentImpl.this.accountRepositoryProvider.get(), PageStateFactory.providePageState());
		}
	}

	/**
	 * Builder for LoginFragment.
	 */
	private final class LoginFragmentComponentBuilder extends LoginFragmentSubcomponent.Builder {
		private LoginFragment seedInstance;

		@Override
		public LoginFragmentSubcomponent build() {
			if (seedInstance == null) {
				throw new IllegalStateException(LoginFragment.class.getCanonicalName() + " must be set");
			}
			return new LoginFragmentComponentImpl(this);
		}

		@Override
		public void seedInstance(LoginFragment fragment) {
			this.seedInstance = Preconditions.checkNotNull(fragment);
		}
	}

	private final class LoginFragmentComponentImpl implements LoginFragmentSubcomponent {
		private LoginFragmentComponentImpl(LoginFragmentComponentBuilder builder) {}

		@Override
		public void inject(LoginFragment fragment) {
			injectMembers(fragment);
		}

		/**
		 * Sets the single presenter field, with no adapter.
		 */
		private LoginFragment injectMembers(LoginFragment instance) {
			LoginFragment_MembersInjector.injectPresenter(instance, getPresenter());
			return instance;
		}

		/**
		 * Built with new around the shared AccountRepository, so each injection gets its own
		 * LoginPresenter.
		 */
		private LoginPresenter getPresenter() {
			return new LoginPresenter(AppComponentImpl.this.accountRepositoryProvider.get());
		}
	}

	/**
	 * Builder for BindMobileFragment.
	 */
	private final class BindMobileFragmentComponentBuilder extends BindMobileFragmentSubcomponent.Builder {
		private BindMobileFragment seedInstance;

		@Override
		public BindMobileFragmentSubcomponent build() {
			if (seedInstance == null) {
				throw new IllegalStateException(BindMobileFragment.class.getCanonicalName() + " must be set");
			}
			return new BindMobileFragmentComponentImpl(this);
		}

		@Override
		public void seedInstance(BindMobileFragment fragment) {
			this.seedInstance = Preconditions.checkNotNull(fragment);
		}
	}

	private final class BindMobileFragmentComponentImpl implements BindMobileFragmentSubcomponent {
		private BindMobileFragmentComponentImpl(BindMobileFragmentComponentBuilder builder) {}

		@Override
		public void inject(BindMobileFragment fragment) {
			injectMembers(fragment);
		}

		/**
		 * Sets only the presenter.
		 */
		private BindMobileFragment injectMembers(BindMobileFragment instance) {
			BindMobileFragment_MembersInjector.injectPresenter(instance, getPresenter());
			return instance;
		}

		/**
		 * Built with new on the same AccountRepository instance that LoginPresenter receives.
		 */
		private BindMobilePresenter getPresenter() {
			return new BindMobilePresenter(AppComponentImpl.this.accountRepositoryProvider.get());
		}
	}

	/**
	 * Builder for BluetoothMidiFragment, registered under bluetoothFragmentProvider.
	 */
	private final class BluetoothFragmentComponentBuilder extends BluetoothFragmentSubcomponent.Builder {
		private BluetoothMidiFragment seedInstance;

		@Override
		public BluetoothFragmentSubcomponent build() {
			if (seedInstance == null) {
				throw new IllegalStateException(BluetoothMidiFragment.class.getCanonicalName() + " must be set");
			}
			return new BluetoothFragmentComponentImpl(this);
		}

		@Override
		public void seedInstance(BluetoothMidiFragment fragment) {
			this.seedInstance = Preconditions.checkNotNull(fragment);
		}
	}

	private final class BluetoothFragmentComponentImpl implements BluetoothFragmentSubcomponent {
		private BluetoothFragmentComponentImpl(BluetoothFragmentComponentBuilder builder) {}

		@Override
		public void inject(BluetoothMidiFragment fragment) {
			injectMembers(fragment);
		}

		/**
		 * Both values come from argument-free factory methods, so injecting this fragment never
		 * reads the shared providers or builds the HTTP stack. The adapter slot is filled with the
		 * Bluetooth controller.
		 */
		private BluetoothMidiFragment injectMembers(BluetoothMidiFragment instance) {
			BluetoothMidiFragment_MembersInjector.injectPresenter(instance, BluetoothPresenterFactory.provideBluetoothPresenter());
			BluetoothMidiFragment_MembersInjector.injectAdapter(instance, BluetoothControllerFactory.provideBluetoothController());
			return instance;
		}
	}

	/**
	 * Builder for MessageFragment.
	 */
	private final class MessageFragmentComponentBuilder extends MessageFragmentSubcomponent.Builder {
		private MessageFragment seedInstance;

		@Override
		public MessageFragmentSubcomponent build() {
			if (seedInstance == null) {
				throw new IllegalStateException(MessageFragment.class.getCanonicalName() + " must be set");
			}
			return new MessageFragmentComponentImpl(this);
		}

		@Override
		public void seedInstance(MessageFragment fragment) {
			this.seedInstance = Preconditions.checkNotNull(fragment);
		}
	}

	private final class MessageFragmentComponentImpl implements MessageFragmentSubcomponent {
		private MessageFragmentComponentImpl(MessageFragmentComponentBuilder builder) {}

		@Override
		public void inject(MessageFragment fragment) {
			injectMembers(fragment);
		}

		/**
		 * Unlike every other fragment component here, this one sets the adapter before the
		 * presenter. Both values are obtained during this injection.
		 */
		private MessageFragment injectMembers(MessageFragment instance) {
			MessageFragment_MembersInjector.injectAdapter(instance, MessageAdapterFactory.proxyProvideMessageAdapter());
			MessageFragment_MembersInjector.injectPresenter(instance, getPresenter());
			return instance;
		}

		/**
		 * Uses MessageBaseModelFactory for the base model, not the ModelBaseFactory used by the
		 * common video list, alongside the only read of the shared MessageRepository.
		 */
		private MessagePresenterImpl getPresenter() {
			return MessagePresenterFactory.provideMessagePresenter(AppComponentImpl.this.messageRepositoryProvider.get(), MessageBaseModelFactory.proxyProvideBaseModel());
		}
	}

	/**
	 * Builder for UserCenterFragment.
	 */
	private final class UserCenterFragmentComponentBuilder extends UserCenterFragmentSubcomponent.Builder {
		private UserCenterFragment seedInstance;

		@Override
		public UserCenterFragmentSubcomponent build() {
			if (seedInstance == null) {
				throw new IllegalStateException(UserCenterFragment.class.getCanonicalName() + " must be set");
			}
			return new UserCenterFragmentComponentImpl(this);
		}

		@Override
		public void seedInstance(UserCenterFragment fragment) {
			this.seedInstance = Preconditions.checkNotNull(fragment);
		}
	}

	private final class UserCenterFragmentComponentImpl implements UserCenterFragmentSubcomponent {
		private UserCenterFragmentComponentImpl(UserCenterFragmentComponentBuilder builder) {}

		@Override
		public void inject(UserCenterFragment fragment) {
			injectMembers(fragment);
		}

		/**
		 * The adapter slot receives whatever UserCenterAccountControllerFactory returns. That is a
		 * different factory from the one UserVideosFragment uses.
		 */
		private UserCenterFragment injectMembers(UserCenterFragment instance) {
			UserCenterFragment_MembersInjector.injectPresenter(instance, getPresenter());
			UserCenterFragment_MembersInjector.injectAdapter(instance, UserCenterAccountControllerFactory.provideAccountController());
			return instance;
		}

		/**
		 * A SearchPresenter built from the shared AccountRepository and a page state from
		 * UserCenterPageStateFactory, called again on each injection.
		 */
		private SearchPresenter getPresenter() {
			return SearchPresenterFactory.provideSearchPresenter(AppComponentImpl.this.accountRepositoryProvider.get(), UserCenterPageStateFactory.providePageState());
		}
	}

	/**
	 * Builder named for accounts, but seeded with a UserVideosFragment.
	 */
	private final class AccountFragmentComponentBuilder extends AccountFragmentSubcomponent.Builder {
		private UserVideosFragment seedInstance;

		@Override
		public AccountFragmentSubcomponent build() {
			if (seedInstance == null) {
				throw new IllegalStateException(UserVideosFragment.class.getCanonicalName() + " must be set");
			}
			return new AccountFragmentComponentImpl(this);
		}

		@Override
		public void seedInstance(UserVideosFragment fragment) {
			this.seedInstance = Preconditions.checkNotNull(fragment);
		}
	}

	private final class AccountFragmentComponentImpl implements AccountFragmentSubcomponent {
		private AccountFragmentComponentImpl(AccountFragmentComponentBuilder builder) {}

		@Override
		public void inject(UserVideosFragment fragment) {
			injectMembers(fragment);
		}

		/**
		 * Presenter first, then the adapter from AccountControllerFactory. Only the presenter
		 * depends on shared state.
		 */
		private UserVideosFragment injectMembers(UserVideosFragment instance) {
			UserVideosFragment_MembersInjector.injectPresenter(instance, getPresenter());
			UserVideosFragment_MembersInjector.injectAdapter(instance, AccountControllerFactory.provideAccountController());
			return instance;
		}

		/**
		 * Same factory and arguments as MyFragment's presenter, so both fragments work with
		 * presenters over one AccountRepository.
		 */
		private MyVideosPresenter getPresenter() {
			return AccountPresenterFactory.provideAccountPresenter(AppComponentImpl.this.accountRepositoryProvider.get(), PageStateFactory.providePageState());
		}
	}

	/**
	 * Builder for ui.account.videos.VideoListFragment. Its seed field is fully qualified to keep
	 * it apart from the ui.common class.
	 */
	private final class VideosFragmentComponentBuilder extends VideosFragmentSubcomponent.Builder {
		private com.pelnonor.tanchang.ui.account.videos.VideoListFragment seedInstance;

		@Override
		public VideosFragmentSubcomponent build() {
			if (seedInstance == null) {
				throw new IllegalStateException(com.pelnonor.tanchang.ui.account.videos.VideoListFragment.class.getCanonicalName() + " must be set");
			}
			return new VideosFragmentComponentImpl(this);
		}

		@Override
		public void seedInstance(com.pelnonor.tanchang.ui.account.videos.VideoListFragment fragment) {
			this.seedInstance = Preconditions.checkNotNull(fragment);
		}
	}

	private final class VideosFragmentComponentImpl implements VideosFragmentSubcomponent {
		private VideosFragmentComponentImpl(VideosFragmentComponentBuilder builder) {}

		@Override
		public void inject(com.pelnonor.tanchang.ui.account.videos.VideoListFragment fragment) {
			injectMembers(fragment);
		}

		/**
		 * Sets the presenter through the account.videos injector of the same simple name, not the
		 * ui.common one.
		 */
		private com.pelnonor.tanchang.ui.account.videos.VideoListFragment injectMembers(com.pelnonor.tanchang.ui.account.videos.VideoListFragment instance) {
			com.pelnonor.tanchang.ui.account.videos.VideoListFragment_MembersInjector.injectPresenter(instance, getPresenter());
			return instance;
		}

		/**
		 * The only presenter here that takes two repositories, account and then video, plus its
		 * own page state. Reading both providers may build both repositories, and they share one
		 * Retrofit.
		 */
		private VideoDetailPresenter getPresenter() {
			return VideoDetailPresenterFactory.provideVideoDetailPresenter(AppComponentImpl.this.accountRepositoryProvider.get(), AppComponentImpl.this.videoRepositoryProvider.get(), VideoDetailPageStateFactory.providePageState());
		}
	}

	/**
	 * Builder for SettingsFragment.
	 */
	private final class SettingsFragmentComponentBuilder extends SettingsFragmentSubcomponent.Builder {
		private SettingsFragment seedInstance;

		@Override
		public SettingsFragmentSubcomponent build() {
			if (seedInstance == null) {
				throw new IllegalStateException(SettingsFragment.class.getCanonicalName() + " must be set");
			}
			return new SettingsFragmentComponentImpl(this);
		}

		@Override
		public void seedInstance(SettingsFragment fragment) {
			this.seedInstance = Preconditions.checkNotNull(fragment);
		}
	}

	private final class SettingsFragmentComponentImpl implements SettingsFragmentSubcomponent {
		private SettingsFragmentComponentImpl(SettingsFragmentComponentBuilder builder) {}

		@Override
		public void inject(SettingsFragment fragment) {
			injectMembers(fragment);
		}

		/**
		 * Sets only the presenter.
		 */
		private SettingsFragment injectMembers(SettingsFragment instance) {
			SettingsFragment_MembersInjector.injectPresenter(instance, getPresenter());
			return instance;
		}

		/**
		 * A ProfilePresenter from the shared AccountRepository. UpdateNicknameFragment's component
		 * uses the same factory call.
		 */
		private ProfilePresenter getPresenter() {
			return ProfilePresenterFactory.provideProfilePresenter(AppComponentImpl.this.accountRepositoryProvider.get());
		}
	}

	/**
	 * Builder for UpdateNicknameFragment, the last builder provider created in initialize except
	 * for the account-area video list.
	 */
	private final class UpdateNicknameFragmentComponentBuilder extends UpdateNicknameFragmentSubcomponent.Builder {
		private UpdateNicknameFragment seedInstance;

		@Override
		public UpdateNicknameFragmentSubcomponent build() {
			if (seedInstance == null) {
				throw new IllegalStateException(UpdateNicknameFragment.class.getCanonicalName() + " must be set");
			}
			return new UpdateNicknameFragmentComponentImpl(this);
		}

		@Override
		public void seedInstance(UpdateNicknameFragment fragment) {
			this.seedInstance = Preconditions.checkNotNull(fragment);
		}
	}

	private final class UpdateNicknameFragmentComponentImpl implements UpdateNicknameFragmentSubcomponent {
		private UpdateNicknameFragmentComponentImpl(UpdateNicknameFragmentComponentBuilder builder) {}

		@Override
		public void inject(UpdateNicknameFragment fragment) {
			injectMembers(fragment);
		}

		/**
		 * Sets only the presenter.
		 */
		private UpdateNicknameFragment injectMembers(UpdateNicknameFragment instance) {
			UpdateNicknameFragment_MembersInjector.injectPresenter(instance, getPresenter());
			return instance;
		}

		/**
		 * Identical to the settings presenter call. Each injection calls the factory again over
		 * the one shared AccountRepository.
		 */
		private ProfilePresenter getPresenter() {
			return ProfilePresenterFactory.provideProfilePresenter(AppComponentImpl.this.accountRepositoryProvider.get());
		}
	}
}
