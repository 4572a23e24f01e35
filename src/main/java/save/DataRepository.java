package save;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.torvemex.system.arch.BaseRepository;
import com.torvemex.system.db.AppDatabase;
import com.torvemex.system.db.DatabaseManager;
import com.torvemex.system.db.dao.FollowUpAgreementDao;
import com.torvemex.system.db.entity.FollowUpAgreementEntity;

import java.util.List;

/**
 * Stores follow-up agreements in the app database (the one DatabaseManager created). Its blocking
 * methods must run off the main thread.
 */
public class DataRepository extends BaseRepository {

    /**
     * true when the agreement of the bound view model is not stored, so it can't be sent later.
     */
    private final MutableLiveData<Boolean> saveResult = new MutableLiveData<>();

    public DataRepository(Application application) {
        super(application);
    }

    private FollowUpAgreementDao dao() {
        AppDatabase database = DatabaseManager.getInstance().getDatabase();
        return database == null ? null : database.followUpAgreementDao();
    }

    /**
     * Updates the delivery's stored row, or inserts one when there is none. false when the
     * database isn't ready or the write fails.
     */
    boolean save(FollowUpAgreementEntity entity) {
        FollowUpAgreementDao dao = dao();
        if (dao == null) {
            return false;
        }
        try {
            if (dao.countByDeliveryNo(entity.getDeleveryNo()) > 0) {
                dao.updateResult(entity.getResultCode(), entity.getCreateDate(), entity.getUseInputData(),
                        entity.getFinalImageUris(), entity.getDeleveryNo());
            } else {
                dao.insert(entity);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    List<FollowUpAgreementEntity> loadRecentApproved() {
        FollowUpAgreementDao dao = dao();
        return dao == null ? null : dao.getRecentApproved();
    }

    /**
     * Checks in the background whether the view model's last saved agreement is stored and
     * posts the answer to getSaveResult.
     */
    public void bind(SaveViewModel viewModel) {
        final String deliveryNo = viewModel.getDeliveryNo();
        new Thread(() -> {
            FollowUpAgreementDao dao = dao();
            saveResult.postValue(dao == null || deliveryNo == null || dao.countByDeliveryNo(deliveryNo) == 0);
        }).start();
    }

    public LiveData<Boolean> getSaveResult() {
        return saveResult;
    }
}
