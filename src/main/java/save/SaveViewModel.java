package save;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.torvemex.system.arch.BaseViewModel;
import com.torvemex.system.databinding.DeliveryBinding;
import com.torvemex.system.db.entity.DeliveryEntity;
import com.torvemex.system.db.entity.FollowUpAgreementEntity;

import java.util.List;

/**
 * Saves the e-form input of the current delivery as a follow-up agreement, to be uploaded now or
 * later.
 */
public class SaveViewModel extends BaseViewModel {

    private final DataRepository dataRepository;

    private final MutableLiveData<Boolean> saveCompleteLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<FollowUpAgreementEntity>> followUpAgreementsLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> resultLiveData = new MutableLiveData<>();

    private String deliveryNo = null;

    public SaveViewModel(@NonNull Application application) {
        super(application);
        dataRepository = new DataRepository(application);
    }

    /**
     * Takes the report input as the agreement of the current delivery with the given result code.
     */
    private FollowUpAgreementEntity prepare(DeliveryBinding binding, int resultCode) {
        FollowUpAgreementEntity entity = binding.getOzReportViewModel().getAgreementEntity();
        // The delivery is there once the request was stored.
        LiveData<DeliveryEntity> delivery = binding.getDeliveryViewModel().getDeliveryLiveData();
        if (delivery != null && delivery.getValue() != null) {
            deliveryNo = delivery.getValue().getDeliveryNo();
        }
        entity.setDeleveryNo(deliveryNo);
        entity.setResultCode(resultCode);
        entity.setCreateDate(System.currentTimeMillis());
        return entity;
    }

    /**
     * Stores the agreement as ready to send (100), then offers the stored agreements waiting to
     * be sent (this one and any left from earlier sessions) and reports completion.
     */
    public void saveTiff(DeliveryBinding binding) {
        FollowUpAgreementEntity entity = prepare(binding, 100);
        new Thread(() -> {
            boolean saved = dataRepository.save(entity);
            if (saved) {
                followUpAgreementsLiveData.postValue(dataRepository.loadRecentApproved());
            }
            saveCompleteLiveData.postValue(saved);
        }).start();
    }

    /**
     * Records the session's exit code with the agreement; the result says whether it was stored.
     */
    public void saveWithCode(DeliveryBinding binding, int code) {
        FollowUpAgreementEntity entity = prepare(binding, code);
        new Thread(() -> resultLiveData.postValue(dataRepository.save(entity))).start();
    }

    public LiveData<Boolean> getSaveCompleteLiveData() {
        return saveCompleteLiveData;
    }

    public LiveData<List<FollowUpAgreementEntity>> getFollowUpAgreementsLiveData() {
        return followUpAgreementsLiveData;
    }

    public LiveData<Boolean> getResultLiveData() {
        return resultLiveData;
    }

    public DataRepository getDataRepository() {
        return dataRepository;
    }

    String getDeliveryNo() {
        return deliveryNo;
    }
}
