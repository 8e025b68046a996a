/*
 * Runs one screen that adds a new car or edits or completes a stored one, chosen by the launching
 * Intent's action string, which is read once in onCreate and checked again on save, back and
 * touch. A city, from a fixed default, the stored car or a city picked in another activity, is
 * turned into a PlateRules object by findCity and applyCityRules. That object's patterns and flags
 * drive the field labels, the hints and validation. The plate, engine and VIN checks cache their
 * results in three boolean fields that validateInput reads. A custom SoftKeyboard opens on touch
 * in place of the system input. Saving goes through CarInfoDao, either as a new record or as an
 * update of the original.
 */
package com.solvezo.weizhangchaxun.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.galradex.analytics.AnalyticsTracker;
import com.solvezo.weizhangchaxun.AppConfig;
import com.solvezo.weizhangchaxun.common.PlateRules;
import com.solvezo.weizhangchaxun.db.CarInfoDao;
import com.solvezo.weizhangchaxun.db.CarModelDao;
import com.solvezo.weizhangchaxun.db.CityDao;
import com.solvezo.weizhangchaxun.model.CarInfo;
import com.solvezo.weizhangchaxun.model.CarModel;
import com.solvezo.weizhangchaxun.model.City;
import com.solvezo.weizhangchaxun.model.CityUIModel;
import com.solvezo.weizhangchaxun.softkeyboard.LatinKeyboardView;
import com.solvezo.weizhangchaxun.softkeyboard.SoftKeyboard;
import com.solvezo.weizhangchaxun.task.location.ReverseGeocodeTask;
import com.solvezo.weizhangchaxun.utils.ImageLoader;
import com.solvezo.weizhangchaxun.utils.LocationHelper;
import com.solvezo.weizhangchaxun.utils.PinyinUtils;
import com.solvezo.weizhangchaxun.view.NoticeDialog;
import com.solvezo.weizhangchaxun.view.RoundImageView;
import com.solvezo.weizhangchaxun.view.TitleBarView;
import com.tingwuye.R;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Activity that is also the click, focus and touch listener for its own views, so each callback
 * branches on the view's id or on the action string.
 */
public class AddCarActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener,
		View.OnTouchListener {

	private TitleBarView titleBar = null;
	private TextView labelPlateNo = null;
	private TextView labelEngineNo = null;
	private TextView labelVinNo = null;
	private TextView noticeEither = null;
	private TextView noticeCompleteEngineNo = null;
	private TextView noticeCompleteVinNo = null;
	
	/**
	 * The plate field holds only the part after the one-character area prefix shown in areaText;
	 * every check joins the two.
	 */
	EditText plateEdit = null;
	EditText engineEdit = null;
	EditText frameEdit = null;
	
	private TextView brandText = null;
	private Button saveButton = null;
	private TextView areaText = null;
	private LinearLayout bottomArea = null;
	private Button modifyButton = null;
	private Button deleteButton = null;
	private TextView noticeText = null;
	ScrollView scrollView = null;
	LatinKeyboardView keyboardView = null;
	
	/**
	 * City context used for hints; loadCityInfo can swap it for a model built with a queryable
	 * province or city, while initialModel keeps the city name that is saved with the car.
	 */
	private CityUIModel currentModel = null;
	private CityUIModel initialModel = null;
	
	/**
	 * Numeric model id as a string, set from the model picker or the stored car; validateInput
	 * refuses to save while it is null.
	 */
	String modelCode = null;
	/**
	 * Set only for the EditCar and CompleteCar actions; null when adding, and onCreate uses that
	 * to choose a branch.
	 */
	CarInfo originalCar = null;
	/**
	 * Intent action read in onCreate; the later equals calls on it assume the launcher always sets
	 * one.
	 */
	String action = null;
	RoundImageView carImage = null;
	LinearLayout buttonWrapper = null;
	private Button doneButton = null;
	
	/**
	 * Cached results of checkPlateNo, checkEngineNo and checkVinNo. validateInput reads vinValid,
	 * not the return value of checkVinNo.
	 */
	private boolean plateValid = false;
	private boolean engineValid = false;
	private boolean vinValid = false;
	
	/**
	 * Replaced as a whole when a city is picked and in edit mode, so rules from an earlier city
	 * never carry over.
	 */
	private PlateRules plateRules  = new PlateRules();
	
	/**
	 * Field last touched, recorded in onTouch so the cursor can be placed after the touch handler
	 * takes over the event.
	 */
	private EditText focusedField = null;
	
	
	/**
	 * Returns the named city if its query code is non-zero, or else its province if that is
	 * non-zero, or else null; an empty name returns null before any lookup. The parse expects a
	 * numeric query code and a non-null lookup result.
	 */
	private City findCity(String cityName) {
		if(!PinyinUtils.isNotEmpty(cityName))
			return null;
		
		CityDao cityDB = new CityDao(this);
		City city = cityDB.findByName(cityName);
		if(Integer.valueOf(city.getQueryCode()) != 0) {
			return city;
		}
		
		if(PinyinUtils.isNotEmpty(city.getProvinceName())) {
			city = cityDB.findByName(city.getProvinceName());
			
			if(Integer.valueOf(city.getQueryCode()) != 0) {
				return city;
			}
		}
		
		return null;
	}
	
	/**
	 * Looks up a drawable named "brand_" plus the id, so brand 123 looks for "brand_123", and sets
	 * it as the top image of the brand text with its own size as bounds.
	 */
	private void loadBrandIcon(int carModelId) {
		String brandIdStr = String.valueOf(carModelId);
		int resourceId = getResources().getIdentifier("brand_" + brandIdStr, 
				"drawable", "com.selranex");
		Drawable icon = getResources().getDrawable(resourceId);
		icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
		brandText.setCompoundDrawables(null, icon, null, null);
		
	}

	/**
	 * Opens the screen in CompleteCar mode for the given car with request code 1; context must be
	 * an Activity because of the cast.
	 */
	public static void start(Context context, CarInfo car) {
		Intent starter = new Intent(context, AddCarActivity.class);
		starter.setAction("com.solvezo.weizhangchaxun.activity.AddCarActivity.CompleteCar");
		starter.putExtra("CarInfo", car);
		((Activity) context).startActivityForResult(starter, 1);
	}
	
	/**
	 * Merges one city's needs into the rules without weakening them: a length of -1 means the full
	 * number is needed, and a full requirement is never lowered. Otherwise the longer tail length
	 * wins. For example, engine length 4 merged with a city asking for 6 becomes 6, while a later
	 * city asking for 5 leaves 6. Calling it for several cities gives the strictest mix.
	 */
	private static void applyCityRules(PlateRules rules, City city) {
		CityUIModel model = new CityUIModel(city, null);
		
		if (model.getParamType() == CityUIModel.CarParamType.EITHER) {
			rules.setEither(true);
			if (model.getEngineNoLength() == -1) {
				rules.setFullEngineNo();
			}else if (!rules.isFullEngineNo()
					&& rules.getEngineNoLength() < model
							.getEngineNoLength()) {
				rules.setEngineNoLength(model.getEngineNoLength());
			}

			if (model.getVinNoLength() == -1) {
				rules.setFullVinNo();
			} else if (!rules.isFullVinNo()
					&& rules.getVinNoLength() < model
							.getVinNoLength()) {
				rules.setVinNoLength(model.getVinNoLength());
			}
		}
		
		// Required flags are separate from the either-or mode, so one city can set both; onCreate
		// clears either-or when anything is required.
		if (model.isEngineNoRequired()) {
			rules.setEngineNoRequired();
			if (model.getEngineNoLength() == -1) {
				rules.setFullEngineNo();
			} else if (!rules.isFullEngineNo()
					&& rules.getEngineNoLength() < model
							.getEngineNoLength()) {
				rules.setEngineNoLength(model.getEngineNoLength());
			}
		}
		if (model.isVinNoRequired()) {
			rules.setVinNoRequired();
			if (model.getVinNoLength() == -1) {
				rules.setFullVinNo();
			} else if (!rules.isFullVinNo()
					&& rules.getVinNoLength() < model
							.getVinNoLength()) {
				rules.setVinNoLength(model.getVinNoLength());
			}
		}
	}
	
	/**
	 * Shows one line when brand and model share a name, otherwise brand and model on two lines.
	 */
	private void showModelName(CarModel brand, CarModel model) {
		if(brand.getName().equals(model.getName())) {
			brandText.setText(brand.getName());
		} else {
			String brandAndModel = brand.getName() + "\n"
					+ model.getName();
			brandText.setText(brandAndModel);
		}
	}
	
	/**
	 * Hides the custom keyboard together with its done-button bar.
	 */
	void hideKeyboard() {
		if (keyboardView.getVisibility() == View.VISIBLE) {
			keyboardView.setVisibility(View.GONE);
			buttonWrapper.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Opens the keyboard for a field after a 200 ms delay on a new Timer, so ShowKeyboardTask runs
	 * off the main thread.
	 */
	void scheduleInput(EditText text) {
		new Timer().schedule(new ShowKeyboardTask(this, text), 200L);
	}
	
	/**
	 * Rebuilds labels from the plain strings first, so a star from an earlier rule set is cleared
	 * before the current flags are applied. Either-or mode shows the notice and adds no stars.
	 */
	private void refreshHints() {
		labelPlateNo.setText(getString(R.string.label_car_plate_no));
		labelEngineNo.setText(getString(R.string.label_engine_no));
		labelVinNo.setText(getString(R.string.label_vin_no));
		
		noticeEither.setVisibility(View.GONE);
		if(plateRules.isEither()) {
			noticeEither.setVisibility(View.VISIBLE);
		} else if(plateRules.isEngineNoRequired() && plateRules.isVinNoRequired()) {
			labelEngineNo.setText("*" + getString(R.string.label_engine_no));
			labelVinNo.setText("*" + getString(R.string.label_vin_no));
		} else if(plateRules.isEngineNoRequired()) {
			labelEngineNo.setText("*" + getString(R.string.label_engine_no));
		} else if(plateRules.isVinNoRequired()) {
			labelVinNo.setText("*" + getString(R.string.label_vin_no));
		}
		
		// A positive length asks for the last N characters, e.g. 6 gives the "last 6" hint; zero
		// or below asks for the full number.
		if (plateRules.getEngineNoLength() > 0) {
			engineEdit.setHint(String.format(
					getString(R.string.hint_engine_no_last_charactors),
					plateRules.getEngineNoLength()));
		} else {
			engineEdit.setHint(R.string.hint_engine_no_full);
		}
		if (plateRules.getVinNoLength() > 0) {
			frameEdit.setHint(String.format(
					getString(R.string.hint_vin_no_last_charactors), plateRules.getVinNoLength()));
		} else {
			frameEdit.setHint(R.string.hint_vin_no_full);
		}
	}
	
	final void showDeleteConfirm() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("确认删除此车辆么");
		builder.setPositiveButton("删除",new DeleteCarClickListener(this));
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}
	
	/**
	 * Validates, then builds the car from the area prefix plus the plate field with spaces
	 * removed, e.g. area "A" and "12 345" give "A12345". A plate equal to the sample car's is
	 * refused; otherwise the car is saved, its detail screen is opened and this screen finishes.
	 */
	final void saveNewCar() {
		if(!validateInput())
			return;
		
		String plateNoSecondPart = plateEdit.getText().toString()
				.replace(" ", "");
		String engineNo = engineEdit.getText().toString()
				.replace(" ", "");
		String frameNo = frameEdit.getText().toString().replace(" ",
				"");
		String plateNo = areaText.getText() + plateNoSecondPart;
		CarInfo car = new CarInfo();
		car.setName(plateNo);
		car.setEngineNo(engineNo);
		car.setPlateNo(plateNo);
		car.setVinNo(frameNo);
		car.setCityName(initialModel.getCityName());
		car.setModelCode(modelCode);
		
		CityDao cityDB = new CityDao(this);
		City city = cityDB.findByName(initialModel.getCityName());
		
		CarInfoDao carDB = new CarInfoDao(this);
		if(car.getPlateNo().equals(CarInfo.getSample().getPlateNo())) {
			Toast.makeText(this, "不能与示例相同", Toast.LENGTH_SHORT).show();
		} else {
			carDB.save(car);
			Toast.makeText(this, "添加车辆成功", Toast.LENGTH_SHORT).show();
			ViolationDetailActivity.start(this, car, city);
			MobclickAgent.onEvent(this, "8");
			finish();
		}
	}
	
	/**
	 * The sample car is never written. If the plate is unchanged the record is updated and
	 * RESULT_OK is set; a changed plate deletes the original and saves a new record, without
	 * setting a result. super.onBackPressed closes the screen without this class's discard prompt.
	 */
	final void updateCar() {
		if (!validateInput())
			return;

		if(originalCar.isSample()) {
			Toast.makeText(this, "示例不可以修改哦", Toast.LENGTH_SHORT).show();
		} else {
			String plateNoSecondPart = plateEdit.getText().toString()
					.replace(" ", "");
			String engineNo = engineEdit.getText().toString()
					.replace(" ", "");
			String frameNo = frameEdit.getText().toString().replace(" ",
					"");
			String plateNo = areaText.getText() + plateNoSecondPart;
			CarInfo car = new CarInfo();
			car.setName(plateNo);
			car.setEngineNo(engineNo);
			car.setPlateNo(plateNo);
			car.setVinNo(frameNo);
			car.setCityName(initialModel.getCityName());
			car.setModelCode(modelCode);
			
			CarInfoDao carDB = new CarInfoDao(this);
			if (car.getPlateNo().equals(originalCar.getPlateNo())) {
				carDB.update(car);
				Toast.makeText(this, "车辆信息已修改", Toast.LENGTH_SHORT).show();
				this.setResult(RESULT_OK, null);
			} else {
				carDB.delete(originalCar);
				carDB.save(car);
				Toast.makeText(this, "您换了一辆新车", Toast.LENGTH_SHORT).show();
			}
			MobclickAgent.onEvent(this, "9");
			super.onBackPressed();
		}
	}
	
	/**
	 * Asks the loader for a bitmap sized to carImage's measured size, which stays zero until
	 * layout has run; a null return leaves the image unchanged here and AddCarBitmapCallback is
	 * passed for the loader's later use.
	 */
	void loadCarImage() {
		int width = carImage.getWidth();
		int height = carImage.getHeight();
		String imageUrl = ImageLoader.buildImageUrl(modelCode);
		Bitmap bitmap = ImageLoader.getInstance().loadBitmap(imageUrl, width, height,
				new AddCarBitmapCallback(this));
		if (bitmap != null) {
			carImage.setRoundBitmap(bitmap);
		}
	}
	
	/**
	 * Checks in order: a model must be chosen, then the full plate must match the rules' pattern,
	 * then the engine and VIN fields. Only the first failure is shown as a toast.
	 */
	private boolean validateInput() {
		boolean result = true;

		if (modelCode == null) {
			Toast.makeText(this, "请选择车型", Toast.LENGTH_SHORT).show();
			result = false;
		}else {
			String plateNoSecondPart = plateEdit.getText().toString()
					.replace(" ", "");
			String plateNo = areaText.getText().toString()
					+ plateNoSecondPart;
			Pattern pattern = Pattern
					.compile(plateRules.getPlatePattern());
			Matcher matcher = pattern.matcher(plateNo);
			if(!matcher.matches()) {
				Toast.makeText(this, "车牌号不合法", Toast.LENGTH_SHORT).show();
				result = false;
			}
			else {
				boolean paramsOK = false;
				// When both are required the VIN is checked only after the engine passes. If only
				// the engine is required and it fails, no later branch matches and paramsOK stays
				// false.
				if(!plateRules.isEither()) {
					if(plateRules.isEngineNoRequired() && plateRules.isVinNoRequired()) {
						if(checkEngineNo()) {
							checkVinNo();
							paramsOK = vinValid;
						}
					} else if(plateRules.isEngineNoRequired() && checkEngineNo()) {
						paramsOK = true;
					} else if(plateRules.isVinNoRequired()) {
						checkVinNo();
						paramsOK = vinValid;
					} else if(!plateRules.isEngineNoRequired() && !plateRules.isVinNoRequired()) {
						paramsOK = true;
					}
				} else {
					// Either-or mode: a valid engine number is enough; otherwise the VIN is
					// checked, and one valid field passes.
					if(!checkEngineNo()) {
						checkVinNo();
					}
					
					paramsOK = engineValid || vinValid;
				}
				
				if(!paramsOK) {
					Toast.makeText(this, "请填写必填项", Toast.LENGTH_SHORT).show();
					result = false;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Clears the cached flags and checks every field again, for use after the rules or field
	 * contents change as a whole.
	 */
	private void resetValidation() {
		plateValid = false;
		engineValid = false;
		vinValid = false;

		checkPlateNo();
		checkEngineNo();
		checkVinNo();
		updateButtons();
	}
	
	/**
	 * The branch chain has empty bodies, so the buttons are enabled after it in every case.
	 */
	public final void updateButtons() {
		if(!plateValid) {
		}
		else if(plateRules.isEither()) {
			if(!engineValid && !vinValid) {
			}
		} else if(plateRules.isEngineNoRequired() && plateRules.isVinNoRequired()) {
			if(!engineValid || !vinValid) {
			}
		} else if((plateRules.isEngineNoRequired() && !engineValid)
				|| (plateRules.isVinNoRequired() && !vinValid)) {
		} else if(!plateRules.isEngineNoRequired() && !plateRules.isVinNoRequired()) {
		}
		
		doneButton.setEnabled(true);
		saveButton.setEnabled(true);
		modifyButton.setEnabled(true);
	}
	
	/**
	 * Chooses the province when its query code is positive, otherwise the city when present and
	 * positive, otherwise none. The display model is built from the city when one is named, else
	 * from the province, with the chosen one as its query city. An empty province does nothing.
	 */
	public final void loadCityInfo(String provinceName, String cityName) {
		if (!TextUtils.isEmpty(provinceName)) {
			CityDao cityDao = new CityDao(
					getApplicationContext());
			City city1 = cityDao.findByName(provinceName);
			City city2 = null;
			if (!TextUtils.isEmpty(cityName)) {
				city2 = cityDao.findByName(cityName);
			}
			
			City city = null;
			if(Integer.parseInt(city1.getQueryCode()) > 0) {
				city = city1;
			} else if(city2 != null && Integer.parseInt(city2.getQueryCode()) > 0) {
				city = city2;
			}
			
			if (city2 != null) {
				currentModel = new CityUIModel(city2, city);
			} else {
				currentModel = new CityUIModel(city1, city);
			}

			refreshHints();
		}
	}
	
	/**
	 * Matches the whole input, spaces removed, against the engine pattern from the rules; both
	 * length branches use the same pattern, and the cached flag is returned.
	 */
	public final boolean checkEngineNo() {
		String input = engineEdit.getText().toString().replace(" ", "");
		
		if (plateRules.getEngineNoLength() > 0) {
			Pattern pattern = Pattern.compile(plateRules.getEngineNoPattern());
			Matcher matcher = pattern.matcher(input);
			if (matcher.matches()) {
				if (!engineValid) {
					engineValid = true;
				}
			} else {
				if (engineValid) {
					engineValid = false;
				}
			}
		} else {
			Pattern pattern = Pattern.compile(plateRules.getEngineNoPattern());
			Matcher matcher = pattern.matcher(input);
			if (matcher.matches()) {
				if (!engineValid) {
					engineValid = true;
				}
			} else {
				if(engineValid) {
					engineValid = false;
				}
			}
		}
		
		return engineValid;
	}
	
	/**
	 * Updates vinValid the same way as the engine check; the returned value is always true, so
	 * callers read vinValid.
	 */
	public final boolean checkVinNo() {
		
		String input = frameEdit.getText().toString().replace(" ", "");
		if (plateRules.getVinNoLength() > 0) {
			Pattern pattern = Pattern.compile(plateRules.getVinNoPattern());
			Matcher matcher = pattern.matcher(input);
			if (matcher.matches()) {
				if (!vinValid) {
					vinValid = true;
				}
			} else {
				if (vinValid) {
					vinValid = false;
				}
			}
		} else {
			Pattern pattern = Pattern.compile(plateRules.getVinNoPattern());
			Matcher matcher = pattern.matcher(input);
			if (matcher.matches()) {
				if (!vinValid) {
					vinValid = true;
				}
			} else {
				if (vinValid) {
					vinValid = false;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * The joined plate must be exactly 7 characters, e.g. area "A" plus "B12345", before the
	 * pattern is tried; any other length marks it invalid.
	 */
	public final boolean checkPlateNo() {
		String plateNoSecondPart = plateEdit.getText().toString()
				.replace(" ", "");
		String input = areaText.getText().toString()
				+ plateNoSecondPart;
		if (input.length() == 7) {			
			Pattern pattern = Pattern.compile(plateRules.getPlatePattern());
			Matcher matcher = pattern.matcher(input);
			if (matcher.matches()) {
				if (!plateValid) {
					plateValid = true;
				}
			} else {
				if (plateValid) {
					plateValid = false;
				}
			}
		} else {
			if (plateValid) {
				plateValid = false;
			}
		}

		return plateValid;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// Result from CarBrandListActivity, started with request code 4: the model id becomes
			// modelCode, and the brand id selects the icon.
			if (requestCode == 4) {
				CarModel brand = (CarModel) data.getExtras().get("Extra_Brand_Name");
				CarModel model = (CarModel) data.getExtras().get("Extra_Model_Name");
				modelCode = String.valueOf(model.getId());
				findViewById(R.id.img_add_model).setVisibility(View.GONE);
				findViewById(R.id.txt_car_brand).setVisibility(View.VISIBLE);
				findViewById(R.id.img_car).setVisibility(View.VISIBLE);

				showModelName(brand, model);
				loadBrandIcon(brand.getId());
			} else if(requestCode == 2) {
				Object city2obj = data.getExtras().get("Extra_Query_City");
				City city2 = city2obj == null ? null : (City) city2obj;
				City city = (City) data.getExtras().get("Extra_City");
				initialModel = new CityUIModel(city, city2);
				plateRules = new PlateRules();
				city = findCity(city.getCityName());
				if(city != null)
					applyCityRules(plateRules, city);
				
				if(plateRules.isEither()) {
					noticeEither.setVisibility(View.VISIBLE);
				} else {
					noticeEither.setVisibility(View.GONE);
				}
				
				currentModel = initialModel;
				String areaCode = currentModel.getPlatePrefix();
				// A one-character prefix fills only the area; a two-character prefix such as "AB"
				// puts "A" in the area and "B" in the plate field with the cursor after it. Other
				// lengths leave both unchanged.
				if(areaCode.length() == 1) {
					areaText.setText(currentModel.getPlatePrefix());
				} else if(areaCode.length() == 2) {
					areaText.setText(areaCode.substring(0, 1));
					plateEdit.setText(areaCode.substring(1, 2));
					plateEdit.setSelection(plateEdit.getText().length());
				}
				
				// A query code of 0 means the city cannot be queried itself, so province data is
				// loaded for the hints.
				if(Integer.parseInt(initialModel.getQueryCode()) == 0) {
					loadCityInfo(initialModel.getProvinceName(), initialModel.getCityName());
				}
				refreshHints();
				resetValidation();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes the custom keyboard. In add mode with any text entered it asks before
		// discarding; otherwise it closes.
		if (keyboardView.getVisibility() == View.VISIBLE) {
			keyboardView.setVisibility(View.GONE);
			buttonWrapper.setVisibility(View.GONE);
		} else {
			if(action.equals("com.solvezo.weizhangchaxun.activity.AddCarActivity.AddCar") &&
					(plateEdit.getText().length() > 0
					|| frameEdit.getText().length() > 0 
					|| engineEdit.getText().length() > 0)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("提示");
				builder.setMessage("确认放弃添加么？");
				builder.setPositiveButton("放弃", new FinishOnClickListener(this));
				builder.setNegativeButton("取消", null);
				builder.create().show();
			}
			else {
				super.onBackPressed();
			}

		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_save_car_info) {
			saveNewCar();
		} else if(v.getId() == R.id.container_car_brand) {
			Intent it = new Intent(AddCarActivity.this,
					CarBrandListActivity.class);
			startActivityForResult(it, 4);
		} else if(v.getId() == R.id.txt_car_area) {
			CityMapActivity.startSelectCar(this);
		} else if(v.getId() == R.id.modify_car) {
			updateCar();
		} else if(v.getId() == R.id.delete_car) {
			showDeleteConfirm();
			AnalyticsTracker.onEvent(getApplication(), "deleteCar");
		} else if(v.getId() == R.id.notice) {
			NoticeDialog noticeDialog = new NoticeDialog(this);
			noticeDialog.setCanceledOnTouchOutside(true);
			noticeDialog.show();
		} else if(v.getId() == R.id.btn_done) {
			// The done bar above the keyboard saves in add mode and updates in edit or complete
			// mode.
			if(action.equals("com.solvezo.weizhangchaxun.activity.AddCarActivity.AddCar")) {
				saveNewCar();
			} else if(action.equals("com.solvezo.weizhangchaxun.activity.AddCarActivity.EditCar")) {
				updateCar();
			} else if(action.equals("com.solvezo.weizhangchaxun.activity.AddCarActivity.CompleteCar")) { 
				updateCar();
			}
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_add_car);
		
		Intent intent = getIntent();
		// EditCar and CompleteCar both load the car to change from the "CarInfo" extra; any other
		// action is treated as adding.
		action = intent.getAction();
		if(action.equals("com.solvezo.weizhangchaxun.activity.AddCarActivity.EditCar")
				|| action.equals("com.solvezo.weizhangchaxun.activity.AddCarActivity.CompleteCar")) {
			originalCar = (CarInfo) intent.getExtras().get("CarInfo");
		}
		
		keyboardView = (LatinKeyboardView) findViewById(R.id.keyboard_view);

		titleBar = (TitleBarView) findViewById(R.id.layout_title_bar);
		titleBar.setMode(TitleBarView.Mode.Left);
		titleBar.setTitle("登记新车辆");
		titleBar.setLeftButton("返回", new BackClickListener2(this));
		
		buttonWrapper = (LinearLayout) findViewById(R.id.button_wrapper);
		doneButton = (Button) findViewById(R.id.btn_done);
		plateEdit = (EditText) findViewById(R.id.edit_car_plate);
		engineEdit = (EditText) findViewById(R.id.edit_car_engine);
		frameEdit = (EditText) findViewById(R.id.edit_car_frame);

		labelPlateNo = (TextView) findViewById(R.id.label_car_plate);
		labelEngineNo = (TextView) findViewById(R.id.label_engine_no);
		labelVinNo = (TextView) findViewById(R.id.label_vin_no);
		noticeEither = (TextView) findViewById(R.id.notice_either);
		noticeCompleteEngineNo = (TextView) findViewById(R.id.notice_complete_engine_no);
		noticeCompleteVinNo = (TextView) findViewById(R.id.notice_complete_vin_no);

		plateEdit.setOnFocusChangeListener(this);
		engineEdit.setOnFocusChangeListener(this);
		frameEdit.setOnFocusChangeListener(this);

		plateEdit.setOnTouchListener(this);
		engineEdit.setOnTouchListener(this);
		frameEdit.setOnTouchListener(this);

		scrollView = (ScrollView) findViewById(R.id.scrollview);
		
		bottomArea = (LinearLayout) findViewById(R.id.bottom_area);
		modifyButton = (Button) findViewById(R.id.modify_car);
		deleteButton = (Button) findViewById(R.id.delete_car);
		noticeText = (TextView) findViewById(R.id.notice);
		noticeText.setText(Html.fromHtml("<a><u>  哪里查看发动机号和车辆识别代号？</u></a>"));
				
		modifyButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		noticeText.setOnClickListener(this);
		
		AppConfig appConfig = new AppConfig();
		
		// The VIN field gets the EngineSpacingWatcher and the engine field the
		// PlateSpacingWatcher; both are given the field they watch.
		plateEdit.addTextChangedListener(new UpperCaseTextWatcher(this));
		engineEdit.addTextChangedListener(new PlateSpacingWatcher(this, engineEdit));
		frameEdit.addTextChangedListener(new EngineSpacingWatcher(this, frameEdit));
		
		findViewById(R.id.container_car_brand).setOnClickListener(this);
		brandText = (TextView) findViewById(R.id.txt_car_brand);
		carImage = (RoundImageView) findViewById(R.id.img_car);
		areaText = (TextView) findViewById(R.id.txt_car_area);
		
		areaText.setOnClickListener(this);
		doneButton.setOnClickListener(this);
		saveButton = (Button) findViewById(R.id.btn_save_car_info);
		saveButton.setOnClickListener(this);
		
		frameEdit.setOnEditorActionListener(new AddCarEditorActionListener(this));
		
		CityDao cityDB = new CityDao(getApplicationContext());
		// Edit path: rebuilds the city model and fills the fields from the stored car. The brand
		// id is the first three characters of the model code, e.g. "123045" gives "123"; the icon
		// and name are shown only when the lookups succeed.
		if(originalCar != null) {
			City city1 = cityDB.findByName(originalCar.getCityName());
			City city2 = null;
			
			initialModel = new CityUIModel(city1, city2);
			currentModel = initialModel;
			if(Integer.parseInt(city1.getQueryCode()) == 0) {
				loadCityInfo(city1.getProvinceName(), city1.getCityName());
			}
			modelCode = originalCar.getModelCode();
			String brandId = modelCode.substring(0, 3);
			CarModelDao carModelDB = new CarModelDao(getApplicationContext());
			CarModel brand = carModelDB.findById(brandId);
			CarModel model = carModelDB.findById(modelCode);
			if(brand != null) {
				loadBrandIcon(Integer.valueOf(brandId));
			}
			if (brand != null && model != null) {
				showModelName(brand, model);
			}
			
			String plateNo = originalCar.getPlateNo();
			// The first plate character goes to the area field and the rest to the plate field,
			// matching how save joins them.
			areaText.setText(plateNo.substring(0,  1));
			plateEdit.setText(plateNo.substring(1, plateNo.length()));
			
			engineEdit.setText(originalCar.getEngineNo());
			frameEdit.setText(originalCar.getVinNo());
		}
		else {
			// Add path: starts from a fixed default city and merges its rules into the still-empty
			// rules object.
			City city = cityDB.findByName("北京");
			initialModel = new CityUIModel(city, null);
			currentModel = initialModel;
			applyCityRules(plateRules, city);
			if (plateRules.isEither()) {
				noticeEither.setVisibility(View.VISIBLE);
			} else {
				noticeEither.setVisibility(View.GONE);
			}
		}
		
		// Edit and complete modes show modify and delete, hide save and enable the buttons at
		// once; complete mode also hides delete.
		if(action.equals("com.solvezo.weizhangchaxun.activity.AddCarActivity.EditCar")
				|| action.equals("com.solvezo.weizhangchaxun.activity.AddCarActivity.CompleteCar")) {
			bottomArea.setVisibility(View.VISIBLE);
			saveButton.setVisibility(View.GONE);
			findViewById(R.id.img_add_model).setVisibility(View.GONE);
			findViewById(R.id.txt_car_brand).setVisibility(View.VISIBLE);
			findViewById(R.id.img_car).setVisibility(View.VISIBLE);
			doneButton.setText("修改");
			doneButton.setEnabled(true);
			saveButton.setEnabled(true);
			modifyButton.setEnabled(true);
			
			if(action.equals("com.solvezo.weizhangchaxun.activity.AddCarActivity.CompleteCar")) {
				deleteButton.setVisibility(View.GONE);
				titleBar.setTitle("补全车辆信息");
			} else {
				titleBar.setTitle("修改车辆");
			}
			
			// Merge the rules of the car's city and of every city its plate belongs to
			CarInfo car = originalCar;
			// Insertion-ordered set of the queryable cities, the car's own city first and then
			// each city found for its plate, so the merged rules cover all of them.
			Set<City> citySet = new LinkedHashSet<City>();
			City city1 = findCity(car.getCityName());
			if(city1 != null)
				citySet.add(city1);
			
			CityDao cityDB1 = new CityDao(this);
			List<City> cities = cityDB1.findCitiesByLicense(originalCar.getPlateNo());
			car.setCities(cities);
			
			if(cities != null) {
				for(City city : cities) {
					city1 = findCity(city.getCityName());
					if(city1 != null)
						citySet.add(city1);
				}
			}
			PlateRules rules = new PlateRules();
			for (City city : citySet) {
				applyCityRules(rules, city);
			}
			// Any required field overrides either-or, since the required fields already have to be
			// filled in.
			if(rules.isEngineNoRequired() || rules.isVinNoRequired()) {
				rules.setEither(false);
			}
			plateRules = rules;
			
			// In either-or mode both completion notices show their length text. The required-field
			// blocks below can later replace them with starred text.
			if(plateRules.isEither()) {
				noticeEither.setVisibility(View.VISIBLE);
				noticeCompleteEngineNo.setVisibility(View.VISIBLE);
				if(plateRules.getEngineNoLength() > 0) {
					noticeCompleteEngineNo.setText(getString(
							R.string.hint_engine_no_last_charactors,
							plateRules.getEngineNoLength()));
				} else {
					noticeCompleteEngineNo.setText("请输入完整发动机号");
				}
				
				noticeCompleteVinNo.setVisibility(View.VISIBLE);
				if(plateRules.getVinNoLength() > 0) {
					noticeCompleteVinNo.setText(getString(
							R.string.hint_vin_no_last_charactors,
							plateRules.getVinNoLength()));
				} else {
					noticeCompleteVinNo.setText("请输入完整车辆识别代号");
				}
			}
			if(plateRules.isEngineNoRequired()) {
				noticeCompleteEngineNo.setVisibility(View.VISIBLE);
				if(plateRules.getEngineNoLength() > 0) {
					noticeCompleteEngineNo.setText(getString(
							R.string.hint_requisite_engine_no_last_charactors,
							plateRules.getEngineNoLength()));
				} else {
					noticeCompleteEngineNo.setText("*请输入完整发动机号");
				}
			}
			if(plateRules.isVinNoRequired()) {
				noticeCompleteVinNo.setVisibility(View.VISIBLE);
				if(plateRules.getVinNoLength() > 0) {
					noticeCompleteVinNo.setText(getString(
							R.string.hint_requisite_vin_no_last_charactors,
							plateRules.getVinNoLength()));
				} else {
					noticeCompleteVinNo.setText("*请输入完整车辆识别代号");
				}
			}
		} else {
			bottomArea.setVisibility(View.GONE);
			saveButton.setVisibility(View.VISIBLE);
			findViewById(R.id.img_add_model).setVisibility(View.VISIBLE);
			findViewById(R.id.txt_car_brand).setVisibility(View.GONE);
			findViewById(R.id.img_car).setVisibility(View.GONE);
			doneButton.setText("保存");
			doneButton.setEnabled(false);
			saveButton.setEnabled(false);
			modifyButton.setEnabled(false);
		}
		// Runs after the mode set-up so labels and cached flags match the final rules and the
		// pre-filled fields.
		refreshHints();
		resetValidation();
		
		// With stored coordinates, a reverse-geocoding task runs with this activity; without them
		// it is skipped.
		double[] coordinate = LocationHelper.getCoordinates(getApplicationContext());
		if(coordinate != null) {
			ReverseGeocodeTask task = new ReverseGeocodeTask(this,
					coordinate[0], coordinate[1]);
			task.execute();
		}
		setGuideImage();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Scrolls 400 ms after focus, giving the layout time to change for the keyboard first.
		if(hasFocus) {
			scrollView.postDelayed(new ScrollToOffsetRunnable(this), 400);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i("KeyCode", "keyCode" + keyCode);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new global layout listener is added on each resume.
		carImage.getViewTreeObserver().addOnGlobalLayoutListener(
				new AddCarLayoutListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		
	}
	
	/**
	 * Shared handler passed to every SoftKeyboard built in onTouch.
	 */
	private AddCarKeyboardListener keyboardHandle = new AddCarKeyboardListener(this);

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		focusedField = (EditText) v;
		v.requestFocus();
		SoftKeyboard keyboard = new SoftKeyboard(this, getApplicationContext(),
				(EditText) v, action.equals("com.solvezo.weizhangchaxun.activity.AddCarActivity.EditCar"),
				keyboardHandle, buttonWrapper);
		keyboard.show();

		
		if (event != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Finds the character offset under the touch on the first line, adding the field's
				// scroll. A touch past the text's end keeps the offset, the end; elsewhere it
				// steps one back. Offset 0 leaves the cursor as it was.
				Layout layout = ((EditText) v).getLayout();
				float x = event.getX() + focusedField.getScrollX();
				int offset = layout.getOffsetForHorizontal(0, x);
				if (offset > 0)
					if (x > layout.getLineMax(0))
						focusedField.setSelection(offset); // touch
															// the empty
															// space
															// of
															// textfield
															// on the
															// right
															// side
															// of a line
					else
						focusedField.setSelection(offset - 1);
				break;
			}
		}
		
		return true;
	}
}
