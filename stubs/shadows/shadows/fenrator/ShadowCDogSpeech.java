// Robolectric shadow standing in for com.fenrator's native announcement library (LkfmDogSpeech),
// written for this project from its callers (DogApp, DogService, SpeedLimitChoiceListener). It
// builds the announcement text of a match from the camera types given to initDzgTypeInfo; a
// camera already announced gives "叮咚". There is no speech synthesizer here.
package shadows.fenrator;

import com.fenrator.edog.CDogSpeech;
import com.fenrator.model.DogTypeItem;
import com.fenrator.model.MatchResultDog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = CDogSpeech.class, isInAndroidSdk = false)
public class ShadowCDogSpeech {
	static final String ALREADY_ANNOUNCED = "\u53ee\u549a";

	private boolean synReady = false;
	private boolean simplePlay = false;
	private Map<Integer, DogTypeItem> types = new HashMap<Integer, DogTypeItem>();
	private MatchResultDog lastAnnounced = null;

	/** Ready when both voice data files exist. */
	@Implementation
	protected boolean initSpeechSyn(String dataPath, String tokenPath, String voiceName) {
		synReady = tokenPath != null && voiceName != null && new File(tokenPath).isFile() && new File(voiceName).isFile();
		return synReady;
	}

	@Implementation
	protected void destorySpeechSyn() {
		synReady = false;
	}

	@Implementation
	protected void initDzgTypeInfo(String dataPath, ArrayList<DogTypeItem> dogTypeItems) {
		Map<Integer, DogTypeItem> t = new HashMap<Integer, DogTypeItem>();
		if (dogTypeItems != null) {
			for (DogTypeItem item : dogTypeItems) {
				if (item != null) {
					t.put(item.subType, item);
				}
			}
		}
		types = t;
	}

	@Implementation
	protected void destroyDzgType() {
		types = new HashMap<Integer, DogTypeItem>();
	}

	/** Simple play names the camera and its limit only, without distance or description. */
	@Implementation
	protected void setSimplePlay(boolean simplePlay) {
		this.simplePlay = simplePlay;
	}

	/**
	 * The text for a match: "前方{distance}米，{name}，限速{limit}公里，{description}" (simple play:
	 * "前方{name}，限速{limit}"), with "，您已超速" when speed is above the limit. The limit is said
	 * only for types whose isPlaySpeed is set (or unknown types); without the voice pack
	 * (hasVoicePack false) the text stops after the name. A camera (gridID, index) announced last
	 * time gives "叮咚"; no match gives null. speed is the current speed (km/h) and the flag whether
	 * the TTS voice pack is there, as the callers (DogService) pass them.
	 */
	@Implementation
	protected String getPlayText(MatchResultDog matchRes, int speed, boolean hasVoicePack) {
		if (matchRes == null) {
			return null;
		}
		if (matchRes.equals(lastAnnounced)) {
			return ALREADY_ANNOUNCED;
		}
		MatchResultDog announced = new MatchResultDog();
		announced.gridID = matchRes.gridID;
		announced.index = matchRes.index;
		lastAnnounced = announced;

		DogTypeItem type = types.get(matchRes.type);
		String name = type != null && type.dogName != null && type.dogName.length() > 0 ? type.dogName : "电子眼";
		boolean sayLimit = matchRes.speedLimit > 0 && (type == null || type.isPlaySpeed != 0);
		StringBuilder text = new StringBuilder("前方");
		if (simplePlay) {
			text.append(name);
		} else {
			text.append(matchRes.distance).append("米，").append(name);
		}
		if (hasVoicePack) {
			if (sayLimit) {
				text.append("，限速").append(matchRes.speedLimit);
				if (!simplePlay) {
					text.append("公里");
				}
			}
			if (!simplePlay && type != null && type.description != null && type.description.length() > 0) {
				text.append("，").append(type.description);
			}
			if (matchRes.speedLimit > 0 && speed > matchRes.speedLimit) {
				text.append("，您已超速");
			}
		}
		return text.toString();
	}
}
