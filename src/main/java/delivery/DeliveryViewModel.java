package delivery;

import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.torvemex.system.R;
import com.torvemex.system.arch.BaseViewModel;
import com.torvemex.system.db.AppDatabase;
import com.torvemex.system.db.DatabaseManager;
import com.torvemex.system.db.entity.CompanyEntity;
import com.torvemex.system.db.entity.DeliveryEntity;
import com.torvemex.system.db.entity.DeliveryType2Entity;
import com.torvemex.system.db.entity.DeliveryTypeEntity;
import com.torvemex.system.mvm.barcode.BarcodeBitmapTask;
import com.torvemex.system.util.LogUtil;
import com.torvemex.system.view.MainActivity;

import hu.akarnokd.rxjava3.math.MathObservable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeliveryViewModel extends BaseViewModel {
    public static final String KEY_DELIVERYNO = "DELIVERYNO";
    public static final String KEY_DELIVERYNO_FORMAT = "DELIVERYNO_FORMAT";
    public static final String KEY_DELIVERYNO_GUBUN = "DELIVERYNO_GUBUN";
    public static final String KEY_DELIVERYNO_ORDER = "DELIVERYNO_ORDER";

    private MainActivity activity;
    private LiveData<CompanyEntity> companyLiveData;
    private LiveData<DeliveryTypeEntity> deliveryTypeLiveData;
    private LiveData<DeliveryType2Entity> deliveryType2LiveData;
    private LiveData<DeliveryEntity> deliveryLiveData;
    private BarcodeBitmapTask barcodeGenerator;
    /**
     * Shared by every instance and reset only by init, so all view models draw on one retry
     * budget.
     */
    private static int retryCount = 0;
    /**
     * One placeholder shared by every source, returned while the database is not created or the
     * delivery number is empty.
     */
    private static final MutableLiveData emptyLiveData = new MutableLiveData();
    private static final Logger logger = LoggerFactory.getLogger(DeliveryViewModel.class);
    private final MutableLiveData<JsonObject> jsonLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> saveResultLiveData = new MutableLiveData<>();
    public final ObservableField<Drawable> barcodeImage = new ObservableField<>();
    private String lastDeliveryNo = "";

    public DeliveryViewModel(Application application) {
        super(application);
        emptyLiveData.setValue(null);
        // Each generated bitmap replaces barcodeImage.
        this.barcodeGenerator = new BarcodeBitmapTask((barcodeFormat, bitmap) -> onBarcodeGenerated(barcodeFormat, bitmap));
        logger.debug(">>>>>>>>>>>>>> [DeliveryViewModel Constructor] {} ", application.toString());
    }

    private void insertDeliveryAsync(DatabaseManager databaseManager, JsonObject json) {
        LogUtil.log(">>>>>>>>>>>>>> [DeliveryViewModel.insertDelivery] " + json.toString());
        // insertWhenReady sleeps in a loop, so it has to stay off the main thread.
        Observable.fromCallable(() -> insertWhenReady(databaseManager, json)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> postSaveResult(result), error -> postSaveResult(Boolean.FALSE));
    }

    // True when the IS_TEST flag does not match the installed build's version name
    private boolean isTestBuild(MainActivity mainActivity, JsonObject json) {
        try {
            JsonElement isTest = json.get("IS_TEST");
            String isTestValue = isTest != null ? isTest.getAsString() : "";
            String versionName = mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(), 128).versionName;
            // Worked cases: IS_TEST "Y" on a non-dev build gives true, and absent or "N" on a dev
            // build gives true. "Y" on a dev build gives false, as does absent or "N" on a non-dev
            // build. Any other value gives true.
            if (!"".equals(isTestValue) && !isTestValue.equals("N") || versionName.contains("dev")) {
                return !isTestValue.equals("Y") || !versionName.contains("dev");
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An unreadable package version counts as a mismatch, so init exits the app.
            return true;
        }
    }

    // The digit sum modulo 10 becomes the type code; the number is split as 4-6-6
    private static void formatDeliveryNo(String str, JsonObject json, Integer num) throws Throwable {
        // Keeps the last digit of the sum; a sum of 47 gives "7".
        String gubun = Integer.toString(num.intValue() % 10);
        // Only a 16-character value matches 4+6+6, so "1234567890123456" becomes
        // "1234-567890-123456". A 15-character value is stored unchanged.
        String formatted = str.replaceAll("(\\w{4})(\\w{6})(\\w{6})", "$1-$2-$3");
        json.addProperty(KEY_DELIVERYNO_GUBUN, gubun);
        json.addProperty(KEY_DELIVERYNO_FORMAT, formatted);
        Log.d("DeliveryViewModel", "KEY_DELIVERYNO_GUBUN : " + gubun);
        Log.d("DeliveryViewModel", "KEY_DELIVERYNO_FORMAT : " + formatted);
    }

    private void onDbReady(JsonObject json, DatabaseManager databaseManager, Boolean bool) {
        LogUtil.log(">>>>>>>>>>>>>> [init] saveDeliveryInfoLiveData : " + bool + ", " + json);
        if (bool != null && bool.booleanValue()) {
            observeDatabase(databaseManager, json);
        } else if (retryCount++ < 5) {
            insertDeliveryAsync(databaseManager, json);
        } else if (retryCount == 6) {
            this.saveResultLiveData.setValue(Boolean.FALSE);
        }
    }

    // Polls once a second until the database is created, then stores the delivery in a transaction
    private static Boolean insertWhenReady(DatabaseManager databaseManager, JsonObject json) throws Exception {
        // No upper bound: keeps checking while the database-created flag is absent or false,
        // sleeping one second between checks.
        while (true) {
            LiveData<Boolean> databaseCreated = databaseManager.getDatabaseCreated();
            if (databaseCreated != null && databaseCreated.getValue() != null && databaseCreated.getValue().booleanValue()) {
                DeliveryEntity deliveryEntity = new DeliveryEntity();
                deliveryEntity.setDeliveryNo(json.get("DELIVERYNO").getAsString());
                // The GUBUN, FORMAT and ORDER keys are only added by parseDeliveryJson for a 15-
                // or 16-character number.
                deliveryEntity.setDeliveryNoGubun(json.get(KEY_DELIVERYNO_GUBUN).getAsString());
                deliveryEntity.setDeliveryNoFormat(json.get(KEY_DELIVERYNO_FORMAT).getAsString());
                deliveryEntity.setDeliveryNoOrder(json.get(KEY_DELIVERYNO_ORDER).getAsString());
                deliveryEntity.setIssuedDate(json.get("ISSUEDATE").getAsString());
                deliveryEntity.setRegNo(json.get("REGNO").getAsString());
                deliveryEntity.setDeliveryCode(json.get("DELIVERYCODE").getAsString());
                deliveryEntity.setCompanyCode(json.get("COMPANYCODE").getAsString());
                deliveryEntity.setDeliveryType(json.get("DELIVERYTYPE").getAsString());
                deliveryEntity.setCompanyMemo(json.get("COMPANYMEMO").getAsString());
                deliveryEntity.setOrderNo(json.get("ORDERNO").getAsString());
                AppDatabase database = databaseManager.getDatabase();
                boolean saved = false;
                if (database != null) {
                    database.beginTransaction();
                    try {
                        database.deliveryDao().insert(deliveryEntity);
                        // Marked successful only after insert returns, so a failed insert is
                        // rolled back by endTransaction and reported as false.
                        database.setTransactionSuccessful();
                        saved = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        database.endTransaction();
                    }
                }
                // A null database also reports false, which lets onDbReady retry.
                return Boolean.valueOf(saved);
            }
            try {
                Thread.sleep(1000L);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    private void postSaveResult(Boolean bool) throws Throwable {
        this.saveResultLiveData.setValue(bool);
    }

    private void onBarcodeGenerated(BarcodeFormat barcodeFormat, Bitmap bitmap) {
        this.barcodeImage.set(new BitmapDrawable(getApplication().getResources(), bitmap));
    }

    private static LiveData companySource(DatabaseManager databaseManager, JsonObject json, Boolean bool) {
        if (Boolean.TRUE.equals(bool)) {
            return databaseManager.getDatabase().companyCodeDao().getByCode(json.get("COMPANYCODE").getAsString());
        }
        return emptyLiveData;
    }

    private static LiveData deliveryTypeSource(DatabaseManager databaseManager, JsonObject json, Boolean bool) {
        if (Boolean.TRUE.equals(bool)) {
            return databaseManager.getDatabase().deliveryTypeDao().getByCode(json.get("DELIVERYTYPE").getAsString());
        }
        return emptyLiveData;
    }

    private static LiveData deliveryType2Source(DatabaseManager databaseManager, JsonObject json, Boolean bool) {
        if (Boolean.TRUE.equals(bool)) {
            return databaseManager.getDatabase().deliveryType2Dao().getByCode(json.get("DELIVERYTYPE").getAsString());
        }
        return emptyLiveData;
    }

    private LiveData deliverySource(JsonObject json, DatabaseManager databaseManager, Boolean bool) {
        if (Boolean.TRUE.equals(bool)) {
            String deliveryNo = json.get("DELIVERYNO").getAsString();
            // An empty number yields the placeholder and skips barcode generation.
            if (!"".equals(deliveryNo)) {
                LiveData<DeliveryEntity> delivery = databaseManager.getDatabase().deliveryDao().getByCode(deliveryNo);
                generateBarcode(json);
                return delivery;
            }
            return emptyLiveData;
        }
        return emptyLiveData;
    }

    private void observeDatabase(DatabaseManager databaseManager, JsonObject json) {
        LiveData<Boolean> databaseCreated = databaseManager.getDatabaseCreated();
        this.companyLiveData = Transformations.switchMap(databaseCreated, created -> companySource(databaseManager, json, created));
        // Company code "271" reads DeliveryTypeEntity and any other code reads
        // DeliveryType2Entity, leaving the other field unassigned here.
        if (MainActivity.companyCode.equals("271")) {
            this.deliveryTypeLiveData = Transformations.switchMap(databaseCreated, created -> deliveryTypeSource(databaseManager, json, created));
        } else {
            this.deliveryType2LiveData = Transformations.switchMap(databaseCreated, created -> deliveryType2Source(databaseManager, json, created));
        }
        this.deliveryLiveData = Transformations.switchMap(databaseCreated, created -> deliverySource(json, databaseManager, created));
    }

    private void generateBarcode(JsonObject json) {
        try {
            json.get(KEY_DELIVERYNO_GUBUN).getAsString();
            String deliveryNo = json.get("DELIVERYNO").getAsString();
            this.barcodeGenerator.setBarcodeFormat(BarcodeFormat.CODE_128);
            this.barcodeGenerator.setWidth(500);
            this.barcodeGenerator.setHeight(80);
            this.barcodeGenerator.execute(deliveryNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private JsonObject parseDeliveryJson(String str) {
        JsonObject json = new JsonParser().parse(str).getAsJsonObject();
        String deliveryNo = json.has("DELIVERYNO") ? json.get("DELIVERYNO").getAsString() : null;
        // Any other length leaves the JSON without the derived keys.
        if (deliveryNo != null && (deliveryNo.length() == 16 || deliveryNo.length() == 15)) {
            char[] charArray = deliveryNo.toCharArray();
            ArrayList<Integer> arrayList = new ArrayList<>();
            for (int i = 0; i < charArray.length; i++) {
                // Character.getNumericValue maps letters to 10 through 35 and most other
                // characters to -1, and these still count toward the sum.
                arrayList.add(Integer.valueOf(Character.getNumericValue(charArray[i])));
            }
            Observable<Integer> digits = Observable.fromIterable(arrayList);
            Log.d("DeliveryViewModel", "deliveryNoObservable : " + digits.toString());
            MathObservable.sumInt(digits).subscribe(sum -> formatDeliveryNo(deliveryNo, json, (Integer) sum));
            // Characters at indexes 3 to 8, so "1234567890123456" gives "456789".
            json.addProperty(KEY_DELIVERYNO_ORDER, deliveryNo.substring(3, 9));
            Log.d("DeliveryViewModel", "KEY_DELIVERYNO_ORDER : " + deliveryNo.substring(3, 9));
        }
        return json;
    }

    /**
     * Null until a successful save has run observeDatabase; the same holds for the other entity
     * getters.
     */
    public LiveData<CompanyEntity> getCompanyLiveData() {
        return this.companyLiveData;
    }

    public LiveData<JsonObject> getJsonLiveData() {
        return this.jsonLiveData;
    }

    public LiveData<DeliveryEntity> getDeliveryLiveData() {
        return this.deliveryLiveData;
    }

    public LiveData<DeliveryTypeEntity> getDeliveryTypeLiveData() {
        return this.deliveryTypeLiveData;
    }

    public LiveData<DeliveryType2Entity> getDeliveryType2LiveData() {
        return this.deliveryType2LiveData;
    }

    public LiveData<Boolean> getSaveResultLiveData() {
        return this.saveResultLiveData;
    }

    public void init(MainActivity mainActivity, Bundle bundle) {
        LogUtil.log(">>>>>>>>>>>>>> [DeliveryViewModel.init]");
        this.activity = mainActivity;
        // Resets the shared retry budget for this delivery.
        retryCount = 0;
        // A missing bundle falls back to an empty JSON object, and so does a missing "data" entry.
        String strJson = bundle != null ? bundle.getString("data", "{}") : "{}";
        LogUtil.log(">>>>>>>>>>>>>> [TEST : tester1] strJson : " + strJson);
        JsonObject json = parseDeliveryJson(strJson);
        if (isTestBuild(this.activity, json)) {
            MainActivity currentActivity = this.activity;
            currentActivity.appExit(-400, currentActivity.getString(R.string.main_default_diff_apk), "");
        }
        this.jsonLiveData.setValue(json);
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        // Creation is requested before the insert starts, and the insert waits for the created
        // flag.
        databaseManager.createDatabase(getApplication());
        // The observer is attached before the first insert starts, so every save result reaches
        // onDbReady.
        this.saveResultLiveData.observe(mainActivity, saved -> onDbReady(json, databaseManager, saved));
        insertDeliveryAsync(databaseManager, json);
    }
}
