/*
 * Main screen showing a preview image, the weather for the first stored location and a button that
 * opens, installs or downloads the weather app. onCreate binds views and creates the OkHttpClient,
 * WeatherPreferences and apkFile that the helper classes in this package read through
 * package-private fields. The update flow runs downloadLatest, DownloadInfoFetcher,
 * DownloadUrlAction, startDownload and DownloadCompleteReceiver, with the downloading flag driving
 * updateButtonState. Weather runs fetchWeather, WeatherJsonParser, WeatherGsonMapper, then
 * WeatherSuccessAction or WeatherErrorAction, with setLoading swapping spinner and content.
 */
package com.zenvivel.weather.theme.def.ui;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvivel.weather.App;
import com.zenvivel.weather.api.ApiRequests;
import com.zenvivel.weather.api.ApiUtils;
import com.zenvivel.weather.api.WeatherIcons;
import com.zenvivel.weather.api.location.LocationInfo;
import com.zenvivel.weather.api.location.LocationRepository;
import com.zenvivel.weather.api.weather.request.WeatherData;
import com.zenvivel.weather.theme.def.MarketJumper;
import com.zenvivel.weather.theme.def.WeatherPreferences;
import com.zenvivel.weather.theme.def.location_search.LocationSelectedEvent;
import com.zenvivel.weather.theme.def.location_search.SettingLocationSearchActivity;
import com.zenvivel.weather.theme.def.location_search.WindowUtils;
import com.zenvivel.weather.theme.ticket.R;
import com.squareup.okhttp.OkHttpClient;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

	RelativeLayout previewLayout;
	private ImageView weatherIcon;
	private TextView weatherDetailText;
	private TextView locationText;
	private ImageButton locationSettingButton;
	private RelativeLayout weatherInfoHolder;
	private ProgressBar progressBar;
	private Button updateButton;
	private Subscription weatherSubscription;
	OkHttpClient httpClient;
	/**
	 * Set true by downloadLatest and false by every completion or failure path; while true the
	 * update button is disabled.
	 */
	boolean downloading;
	WeatherPreferences weatherPreferences;
	/**
	 * Fixed target file shared by startDownload, DownloadCompleteReceiver and verifyAndInstall.
	 */
	File apkFile;
	/**
	 * Kept in a field so the same instance that was registered can be unregistered in onDestroy.
	 */
	private BroadcastReceiver downloadReceiver = new DownloadCompleteReceiver(this);
	void showWeather(WeatherData data) {

		String unknown = getString(R.string.unknown);
		// The code string is turned into an int, then mapped to the icon index
		// WeatherIcons.getWeatherIcon expects.
		int weatherCodeInt = WeatherIcons.weatherCodeStr2Int(data.getWeatherCode(unknown));
		int icon = WeatherIcons.getMapperCode(weatherCodeInt);

		weatherDetailText.setText(getString(R.string.weather_detail, data.getWeatherText(unknown), data
		        .getHighTemperature(unknown), data.getLowTemperature(unknown)));

		Bitmap iconBitmap = WeatherIcons.getWeatherIcon(this, icon);
		// When no bitmap comes back, the previous icon background stays.
		if (iconBitmap != null) {
			weatherIcon.setBackgroundDrawable(new BitmapDrawable(iconBitmap));
		}
	}

	// Installs an already downloaded APK if its SHA-1 matches, otherwise downloads it again.
	private void verifyAndInstall(File file) {
		Observable.create(new Sha1VerifyOnSubscribe(this, file)).subscribe(new InstallAction(this, file), new InstallErrorAction(this, file));
	}

	/**
	 * Lets onDestroy unregister downloadReceiver only when startDownload actually registered it.
	 */
	private boolean receiverRegistered;
	
	/**
	 * Enqueues url with the system DownloadManager writing to apkFile and saves the returned id
	 * with the expected sha1, so DownloadCompleteReceiver can recognise and verify the result.
	 * Without external storage it shows a toast and resets the button instead.
	 */
	void startDownload(String url, String sha1) {
		if (!ApiUtils.isExternalStorageAvailable()) {
			WindowUtils.toast(this, getString(R.string.no_sdcard), Toast.LENGTH_SHORT);
			downloading = false;
			updateButtonState();
		} else {
			DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
			request.setDestinationUri(Uri.fromFile(apkFile));
			long downloadId = downloadManager.enqueue(request);
			weatherPreferences.setDownloadInfo(downloadId, sha1);
			IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
			receiverRegistered = true;
			registerReceiver(downloadReceiver, filter);
		}
	}

	/**
	 * Shows exactly one of the progress bar and the weather block.
	 */
	final void setLoading(boolean loading) {
		if (loading) {
			progressBar.setVisibility(View.VISIBLE);
			weatherInfoHolder.setVisibility(View.GONE);
		} else {
			progressBar.setVisibility(View.GONE);
			weatherInfoHolder.setVisibility(View.VISIBLE);
		}

	}

	private void loadPreview() {
		// No scheduler is set, so the asset is decoded on the calling thread and
		// PreviewImageSetter runs synchronously.
		Observable.create(new PreviewBitmapLoader(this)).subscribe(new PreviewImageSetter(this));
	}

	private void refreshLocation() {
		LocationRepository locationRepository = App.getInstance().getLocationRepository();
		List<LocationInfo> locations = locationRepository.getLocations();

		// Only the first stored location is used; with none, the prompt text is shown and loading
		// is turned off.
		if (locations != null && locations.size() != 0) {
			LocationInfo info = locations.get(0);
			locationText.setText(ApiUtils.generateDisplayName(info));
			fetchWeather();
		} else {
			locationText.setText(R.string.un_set_location);
			setLoading(false);
		}
	}

	private void fetchWeather() {
		// Cancels any request still in flight so an older result cannot overwrite the newer
		// location's weather.
		if (weatherSubscription != null) {
			weatherSubscription.unsubscribe();
			weatherSubscription = null;
		}
		setLoading(true);
		// Requires at least one stored location; refreshLocation checks this and onEventMainThread
		// adds one first.
		LocationInfo info = App.getInstance().getLocationRepository().getLocations().get(0);
		String cityKey = info.getCityKey();

		// The request and both map steps run on the io scheduler; only the final actions run on
		// the main thread, where they touch views.
		weatherSubscription = App.getInstance().getWeatherRepository().rxGetWeather(ApiRequests.createWeatherRequest(cityKey), true)
		        .map(new WeatherJsonParser(this))
		        .map(new WeatherGsonMapper(this)).subscribeOn(Schedulers.io())
		        .observeOn(AndroidSchedulers.mainThread()).subscribe(new WeatherSuccessAction(this), new WeatherErrorAction(this));
	}

	private void openOrInstallApp() {
		// ApiUtils.isGp picks the target package. On that path a missing app opens the market.
		// Otherwise an existing apkFile is verified and installed, and only a missing file
		// triggers a download.
		if (ApiUtils.isGp(this)) {
			if (ApiUtils.isPackageInstall(this, "com.zenvivel.weathergp")) {
				startActivity(ApiUtils.getLaunchIntent(this, "com.zenvivel.weathergp"));
			} else {
				MarketJumper.jump2GP(this, "com.zenvivel.weathergp");
			}
		} else {
			if (ApiUtils.isPackageInstall(this, "com.zenvivel.weather")) {
				startActivity(ApiUtils.getLaunchIntent(this, "com.zenvivel.weather"));
			} else {
				if (apkFile.exists()) {
					verifyAndInstall(apkFile);
				} else {
					downloadLatest();
				}
			}
		}
	}

	final void downloadLatest() {
		// The flag and button change before the request starts, so a second tap finds the button
		// disabled.
		downloading = true;
		updateButtonState();
		Observable.create(new DownloadInfoFetcher(this)).subscribeOn(Schedulers.io())
		        .observeOn(AndroidSchedulers.mainThread())
		        .subscribe(new DownloadUrlAction(this), new DownloadErrorAction(this));
	}

	final void updateButtonState() {
		// downloading is checked before installed, so the button stays disabled with the
		// downloading label until the flow ends.
		final boolean installed = ApiUtils.isGp(this) ? ApiUtils.isPackageInstall(this, "com.zenvivel.weathergp")
		        : ApiUtils.isPackageInstall(this, "com.zenvivel.weather");
		if (downloading) {
			updateButton.setEnabled(false);
			updateButton.setText(getString(R.string.downloading));
		} else if (installed) {
			updateButton.setText(getString(R.string.open_weather_app));
			updateButton.setEnabled(true);
		} else {
			updateButton.setEnabled(true);
			updateButton.setText(getString(R.string.update));
		}
	}

	@Override
	public void onClick(View v) {
		if (v == locationSettingButton) {
			startActivity(new Intent(this, SettingLocationSearchActivity.class));
		} else if (v == updateButton) {
			openOrInstallApp();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		locationText = findViewById(R.id.location_text);
		locationText.setOnClickListener(this);
		locationSettingButton = findViewById(R.id.location_setting);
		locationSettingButton.setOnClickListener(this);

		previewLayout = findViewById(R.id.preview);

		weatherIcon = findViewById(R.id.weather_icon);
		weatherDetailText = findViewById(R.id.weather_detail);
		weatherInfoHolder = findViewById(R.id.weather_info_holder);
		progressBar = findViewById(R.id.progress_bar);
		updateButton = findViewById(R.id.update);
		updateButton.setOnClickListener(this);
		// Delivers LocationSelectedEvent to onEventMainThread; balanced by unregister in
		// onDestroy.
		EventBus.getDefault().register(this);
		httpClient = new OkHttpClient();
		weatherPreferences = new WeatherPreferences(this);
		File publicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		apkFile = new File(publicDirectory, "idt_weather.apk");
		// The directory is created here, before any download writes into it.
		publicDirectory.mkdirs();
		loadPreview();
		refreshLocation();
	}

	@Override
    protected void onDestroy() {
	    super.onDestroy();
	    EventBus.getDefault().unregister(this);
	    if (weatherSubscription != null) {
	    	weatherSubscription.unsubscribe();
	    }
	    if(receiverRegistered){
	    	receiverRegistered = false;
	    	unregisterReceiver(downloadReceiver);
	    }
	    
    }

	public void onEventMainThread(LocationSelectedEvent event) {
		LocationRepository locationRepository = App.getInstance().getLocationRepository();
		LocationInfo location = event.getLocation();
		// A newly chosen location replaces all stored ones; choosing one already stored does
		// nothing.
		if (!locationRepository.isLocationExists(location)) {
			locationRepository.deleteAllLocation();
			locationRepository.addLocation(location);
			locationText.setText(ApiUtils.generateDisplayName(event.getLocation()));
			fetchWeather();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-checks installation on each return, since the app may have been installed or removed
		// meanwhile.
		updateButtonState();
	}

}
