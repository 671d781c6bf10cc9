/*
 * Hosts the libGDX game in an Android activity and connects it to Google sign-in, cloud save
 * snapshots, rewarded and interstitial ads, and in-app gem purchases. A silent or explicit sign-in
 * creates the snapshots client and then loads the latest snapshot. Every snapshot open first waits
 * on SnapshotCoordinator for the file to close. A conflict is settled by keeping the newer side,
 * and the chosen metadata comes back through onActivityResult. The loaded SaveGame is weighed
 * against the game's own data to decide which one wins. Billing state is shared through
 * purchasesReady and purchasePending, which stop a second purchase or acknowledgement from
 * starting while one is in flight.
 */
package com.brisavex.rocketgame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.widget.Toast;

import com.android.billingclient.api.f_2;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.i;
import com.android.billingclient.api.j;
import com.android.billingclient.api.k;
import com.android.billingclient.api.l;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClientStatusCodes;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * One instance is the AdController handed to GameProgress in onCreate and also receives the
 * rewarded video callbacks, so its fields are read and written from game calls and from UI
 * callbacks alike.
 */
public class AndroidLauncher extends AndroidApplication implements AdController, RewardedVideoAdListener, i {

/**
 * Reopens a snapshot that took part in a conflict. It uses the usual wait-then-open, then
 * ConflictReopenFunction resolves the given conflict id with the opened data, keeping the request
 * code and retry count for the next round. Callers ignore the returned task, so the results only
 * arrive through the listeners.
 */
private Task<SnapshotsClient.DataOrConflict<Snapshot>> openConflictedSnapshot(
    final int requestCode, String id, final int retryCount, SnapshotMetadata metadata) {
  String message = "Resolving conflict retry count = " + retryCount + " conflictid = " + id;
  Log.i("SpaceLlama", message);
  return openSnapshot(metadata).continueWithTask(new ConflictReopenFunction(this, id, requestCode, retryCount));

}

  // Opens the snapshot by its metadata if it has a name, otherwise by the current save name.
  private Task<SnapshotsClient.DataOrConflict<Snapshot>> openSnapshot(SnapshotMetadata metadata) {
    boolean byMetadata = metadata != null && metadata.getUniqueName() != null;
    if (byMetadata) {
      Log.i("SpaceLlama", "Opening snapshot using metadata: " + metadata);
    } else {
      Log.i("SpaceLlama", "Opening snapshot using currentSaveName: " + currentSaveName);
    }
    String filename = byMetadata ? metadata.getUniqueName() : currentSaveName;

    // Opening is chained after waitForClosed so that a name still being committed or discarded is
    // not opened twice. The failure listener only reports, and continueWithTask still runs the
    // open when the wait fails.
    Task<Result> waitTask = SnapshotCoordinator.getInstance().waitForClosed(filename);
    waitTask.addOnFailureListener(new OnFailureListener() {
      @Override
      public void onFailure(Exception exception) {
        reportSnapshotError(exception, "There was a problem waiting for the file to close!");
      }
    });
    return waitTask.continueWithTask(new SnapshotOpenContinuation(this, byMetadata, metadata, filename));
  }

/**
 * Clearing snapshotsClient is what makes isSignedIn report false.
 */
private void onDisconnected() {
  snapshotsClient = null;
  onSignedOut();
}

  private void onSnapshotLoadFinished() {
}

  private void onSignedOut() {
}

  private void startBillingConnection() {
    
    // The first callback marks purchases as unavailable. The second checks the setup result code,
    // and only code 0 enables purchases.
    billingClient.a(new com.android.billingclient.api.c_2() {
        @Override
        public void a() {
          // this is called when disconnected from Google Play billing service
          purchasesReady = false;
        }
        @Override
        public void a(com.android.billingclient.api.e_2 billingResult) {
          
          // Any code other than 0 leaves purchases off until canPurchase starts the connection
          // again.
          if (billingResult.a() == 0) {
            // The setup has now succeeded.
            System.out.println("BillingClient is ready, purchases are allowed");
            System.out.println("Loading product details");
            purchasesReady = true;
            // Also cleared here so that an acknowledgement flag left over from an earlier
            // connection cannot block handlePurchase for good.
            purchasePending = false;
            
            /* Load product details */
            queryProducts();
            /* Restore previous purchases */
            restorePurchases();
            
          }
          else {
            System.out.println("BillingClient failed");
            purchasesReady = false;
          }
      }
    });
    
  }

  
  public void signOut() {
    // Sign out
    signInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
      @Override
      public void onComplete(Task<Void> task) {
        if (!task.isSuccessful()) {
          // It failed
          String message = "signOut() failed!";
          reportSnapshotError(task.getException(), message);
        }

        // Runs whether or not the sign-out succeeded, so local state always ends up signed out.
        onDisconnected();
      }
      });
  
  }
  
  /**
   * Called on every resume. A success goes through onAccountChanged, which reloads the cloud save
   * only when the account object differs from the stored one.
   */
  public void checkSilentSignIn() {
    // Check to see if the user is already signed in.
    signInClient.silentSignIn().addOnCompleteListener(this, new OnCompleteListener<GoogleSignInAccount>() {
        @Override
        public void onComplete(Task<GoogleSignInAccount> task) {
          if (task.isSuccessful()) {
            onAccountChanged(task.getResult());
          } else {
            // Player will need to sign-in explicitly using via UI
            onDisconnected();
          }
        }
      });
  }
  
  
  /**
   * Handles real activity results and also synthetic ones: ConflictReopenListener calls this
   * method directly with an Intent holding snapshotmeta, so the two conflict branches also finish
   * a conflict resolution by loading or saving.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intentData) {
    String message;
    // The saved games list returns either the metadata of an existing snapshot or a request for a
    // new one. The chosen name becomes currentSaveName, so later opens made without metadata use
    // it.
    if (requestCode == AndroidLauncher.RC_LIST_SAVED_GAMES) {
      if (intentData != null) {
        if (intentData.hasExtra("com.google.android.gms.games.SNAPSHOT_METADATA")) {
          // Load a snapshot.
          SnapshotMetadata snapshotMetadata = intentData.getParcelableExtra("com.google.android.gms.games.SNAPSHOT_METADATA");
          currentSaveName = snapshotMetadata.getUniqueName();

          loadSnapshot(snapshotMetadata);
        } else if (intentData.hasExtra("com.google.android.gms.games.SNAPSHOT_NEW")) {
          // Create a new snapshot named with a unique string
          currentSaveName = "snapshotTemp-" + Long.toString(System.currentTimeMillis());

          // With null metadata, openSnapshot falls back to the fresh currentSaveName, so the new
          // snapshot is written under that name.
          saveSnapshot(null);
        }
      }
    } else if (requestCode == AndroidLauncher.RC_SELECT_SNAPSHOT) {
      // Load a snapshot.
      if (resultCode == Activity.RESULT_OK) {
        if (intentData != null && intentData.hasExtra("snapshotmeta")) {
          SnapshotMetadata snapshotMetadata = intentData.getParcelableExtra("snapshotmeta");
          currentSaveName = snapshotMetadata.getUniqueName();

          message = "ok - loading " + currentSaveName;
          loadSnapshot(snapshotMetadata);
        } else {
          Log.w("SpaceLlama", "Expected snapshot metadata but found none.");
        } 
      }
    } else if (requestCode == AndroidLauncher.RC_REOPEN_CONFLICTED_SNAPSHOT) {
      String conflictid;
      int retrycount;
      SnapshotMetadata snapshotmeta;
        
      message = "Loading a snapshot resultCode = " + resultCode;
        
      // A missing retrycount falls back to MAX_RETRY_COUNT. A null conflictId means the conflict
      // is already settled, and ConflictReopenListener never sets conflictId, so its results
      // always load directly.
      if (resultCode == Activity.RESULT_OK && intentData != null && intentData.hasExtra("snapshotmeta")) {
        conflictid = intentData.getStringExtra("conflictId");
        retrycount = intentData.getIntExtra("retrycount", AndroidLauncher.MAX_RETRY_COUNT);
        snapshotmeta = intentData.getParcelableExtra("snapshotmeta");
          
        if (conflictid == null) {
          loadSnapshot(snapshotmeta);
        } else {
          message = "resolving " + snapshotmeta;
          openConflictedSnapshot(requestCode, conflictid, retrycount, snapshotmeta);        	
        }
      }
    } else if (requestCode == AndroidLauncher.RC_REOPEN_CONFLICTED_SNAPSHOT_TO_SAVE) {
      String conflictid;
      int retrycount;
      SnapshotMetadata snapshotmeta;

      if (resultCode == Activity.RESULT_OK && intentData != null && intentData.hasExtra("snapshotmeta")) {
        conflictid = intentData.getStringExtra("conflictId");
        retrycount = intentData.getIntExtra("retrycount", AndroidLauncher.MAX_RETRY_COUNT);
        snapshotmeta = intentData.getParcelableExtra("snapshotmeta");
          
        if (conflictid == null) {
          saveSnapshot(snapshotmeta);
        } else {
          message = "resolving " + snapshotmeta;
          openConflictedSnapshot(requestCode, conflictid, retrycount, snapshotmeta);        	
        }
      }
    } else if (requestCode == RC_SIGN_IN) {
        
      Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intentData);
    
      try {
        // getResult rethrows a failed sign-in as ApiException, which sends the flow to
        // onDisconnected instead of onAccountChanged.
        GoogleSignInAccount account = task.getResult(ApiException.class);
        onAccountChanged(account);
      } catch (ApiException exception) {
        // Sign-in failed.
        String errorMessage = exception.getMessage();

        if (errorMessage == null || errorMessage.isEmpty()) {
          message = getString(R.string.signin_other_error);
        }
        onDisconnected();
      }
    } 
    // Always called, so the AndroidApplication base also sees every result, synthetic ones
    // included.
    super.onActivityResult(requestCode, resultCode, intentData);
  }
  

  
  
  /**
   * Overwrites the contents with the whole serialized SaveGame and stamps a description with the
   * current time. The commit and close go through SnapshotCoordinator, the same object
   * openSnapshot waits on before it opens.
   */
  private Task<SnapshotMetadata> commitSnapshot(Snapshot snapshot) {
    // Set the data payload for the snapshot
    snapshot.getSnapshotContents().writeBytes(saveGame.toBytes());


    SnapshotMetadataChange.Builder builder = new SnapshotMetadataChange.Builder();
    
    builder.setDescription("Modified data at: " + Calendar.getInstance().getTime());
    SnapshotMetadataChange metadataChange = builder.build();

    // Commit the operation
    return SnapshotCoordinator.getInstance().commitAndClose(snapshotsClient, snapshot, metadataChange);
  }
  
  /**
   * Opens the snapshot, resolves a conflict under RC_REOPEN_CONFLICTED_SNAPSHOT_TO_SAVE starting
   * at retry 0, then commits. When resolveConflict returns null, the write is left to the conflict
   * chain, which reaches saveSnapshot again through onActivityResult.
   */
  void saveSnapshot(final SnapshotMetadata metadata) {
	openSnapshot(metadata).addOnCompleteListener(new OnCompleteListener<SnapshotsClient.DataOrConflict<Snapshot>>() {
		@Override
		public void onComplete(Task<SnapshotsClient.DataOrConflict<Snapshot>> openTask) {
			// Failures are already reported by the listeners that openSnapshot attaches, so this
			// only stops.
			if (!openTask.isSuccessful()) {
				// The open failed: there is no snapshot to write.
				return;
			}
			SnapshotsClient.DataOrConflict<Snapshot> openedSnapshot = openTask.getResult();

			Snapshot localSnapshot = resolveConflict(AndroidLauncher.RC_REOPEN_CONFLICTED_SNAPSHOT_TO_SAVE, openedSnapshot, 0);
			
			if (localSnapshot == null) {
		      // Conflict still exists, wait until resolved
		      // and try again later.
			} else {
				String desc = "Writing data to snapshot: " + localSnapshot.getMetadata().getUniqueName();
				
				commitSnapshot(localSnapshot).addOnCompleteListener(new OnCompleteListener<SnapshotMetadata>() {
					@Override
					public void onComplete(Task<SnapshotMetadata> task) {
						if (task.isSuccessful()) {
		                  Log.i("SpaceLlama", "Snapshot saved!");
		                } else {
		                	reportSnapshotError(task.getException(), getString(R.string.write_snapshot_error));
		                }
					}
				});
			}
			
		}
	});
  }
  
  /**
   * The status code stays 0 for any exception that is not an ApiException, which falls to the
   * default branch and is only logged with the formatted status_exception_error text. The three
   * snapshot codes log and also show a short toast.
   */
  void reportSnapshotError(Exception exception, String message) {
    int statusCode = 0;

    if (exception instanceof ApiException) {
      statusCode = ((ApiException) exception).getStatusCode();
    }

    String statusError =
        getString(
            R.string.status_exception_error,
            message,
            statusCode,
            exception);

    String snapshoterror;
    switch (statusCode) {
      case GamesClientStatusCodes.SNAPSHOT_NOT_FOUND:
    	snapshoterror = "Error: Snapshot not found";
    	Log.i("SpaceLlama", snapshoterror);
    	Toast.makeText(getBaseContext(),snapshoterror, Toast.LENGTH_SHORT).show();
        break;
      case GamesClientStatusCodes.SNAPSHOT_CONTENTS_UNAVAILABLE:
    	snapshoterror = "Error: Snapshot contents unavailable";
    	Log.i("SpaceLlama", snapshoterror);
    	Toast.makeText(getBaseContext(),snapshoterror, Toast.LENGTH_SHORT).show();
        break;
      case GamesClientStatusCodes.SNAPSHOT_FOLDER_UNAVAILABLE:
    	Log.i("SpaceLlama", "Error: Snapshot folder unavailable");
    	Toast.makeText(getBaseContext(),"Error: Snapshot folder unavailable.", Toast.LENGTH_SHORT).show();
        break;
      default:
    	Log.e("SpaceLlama", statusError);
        	break;
    }
    
  }
  
  // Loads the game data from the cloud.
  void loadSnapshot(SnapshotMetadata metadata) {
    
	// Only success is handled here; a failed open is reported by the listeners that openSnapshot
	// attaches.
	openSnapshot(metadata).addOnSuccessListener(new OnSuccessListener<SnapshotsClient.DataOrConflict<Snapshot>>() {
	    @Override
	    public void onSuccess(SnapshotsClient.DataOrConflict<Snapshot> snapshotTaskResult) {
	    	
    		// Retry count 0 starts a new conflict round; RC_REOPEN_CONFLICTED_SNAPSHOT makes the
    		// finished round load instead of save.
    		Snapshot localsnapshot = resolveConflict(AndroidLauncher.RC_REOPEN_CONFLICTED_SNAPSHOT, snapshotTaskResult, 0);
    		if (localsnapshot == null) {
    		    // Conflict still exists, wait until resolved
    		    // and try again later.
    			Log.w("SpaceLlama", "Conflict is not resolved yet, waiting for the resolution to load it.");
    		} else	{
	    		try {
	    			loadSavedGame(localsnapshot);
	    		  
	    			Log.i("SpaceLlama", "Snapshot loaded.");
	    		} catch (IOException e) {
	    			Log.e("SpaceLlama", "Error while reading snapshot contents: " + e.getMessage());
	    		}
    		}
    	    // The snapshot was only read, so it is discarded rather than committed. This also
    	    // happens when parsing threw.
    	    if (localsnapshot!= null) {

    	    	SnapshotCoordinator.getInstance().discardAndClose(snapshotsClient, localsnapshot).addOnFailureListener(new OnFailureListener() {
            		@Override
            		public void onFailure(Exception exception) {
            			String message = "There was a problem discarding the snapshot!";
            			reportSnapshotError(exception, message);
            		}
    	    	});
    	    }
        	// Runs even while a conflict is still pending, before the reopened snapshot has been
        	// loaded.
        	onSnapshotLoadFinished();
        	resetState();
    	}
	});
  }
  
  
  
  /**
   * Parses the snapshot bytes into a new SaveGame. The game then compares the saved values and
   * time with its own data and either takes the cloud copy or uploads its own.
   */
  private void loadSavedGame(Snapshot snapshot) throws IOException {
	    saveGame = new SaveGame(snapshot.getSnapshotContents().readFully());
	    
	    Log.i("SpaceLlama", "mSaveGame is null: " + (saveGame == null ? "true" : "false"));
	    Log.i("SpaceLlama", "rocketGame is null: " + (rocketGame == null ? "true" : "false"));
	    if (rocketGame == null) {
	    	Log.i("SpaceLlama", "rocketGame is null: " + "true");
	    }
	    Log.i("SpaceLlama", "mSaveGame.mSavedValues is null: " + (saveGame.savedValues == null ? "true" : "false"));
    	if(rocketGame.chooseCloudOverPrefs(saveGame.savedValues, saveGame.savedTime)) {
    		rocketGame.setCloudData(saveGame.savedValues, saveGame.savedTime);
    	} else {
    		rocketGame.uploadToCloud();
    	}
  }

  
  
  /**
   * Returns the opened snapshot when there is no conflict. Otherwise it keeps the side with the
   * later last-modified timestamp, or the first side on a tie, for example 1000 against 2500 keeps
   * the conflicting snapshot. It discards the other side, starts the resolve-and-reopen chain and
   * returns null so that callers stop and wait.
   */
  Snapshot resolveConflict(
          final int requestCode, SnapshotsClient.DataOrConflict<Snapshot> result, final int retryCount) {
        if (!result.isConflict()) {
          // There was no conflict, proceed with the result.
          return result.getData();
        } else {
          Log.i("SpaceLlama", "Open resulted in a conflict!");
          // There was a conflict.  Try resolving it.
          SnapshotsClient.SnapshotConflict conflict = result.getConflict();
          Snapshot snapshot = conflict.getSnapshot();
          Snapshot conflictSnapshot = conflict.getConflictingSnapshot();
          Snapshot resolvedSnapshot = snapshot;

          List<Snapshot> snapshotList = new ArrayList<Snapshot>(2);

          snapshotList.add(snapshot);
          snapshotList.add(conflictSnapshot);
          
          // Resolve between conflicts by selecting the newest of the conflicting snapshots.
          if (snapshot.getMetadata().getLastModifiedTimestamp() < conflictSnapshot.getMetadata().getLastModifiedTimestamp()) {
        	  resolvedSnapshot = conflictSnapshot;
          }

          // The other snapshot is released and the server takes the chosen one; once that is done the listener opens
          // the resolved snapshot again by its metadata.
          SnapshotCoordinator.getInstance().discardAndClose(snapshotsClient, resolvedSnapshot == snapshot ? conflictSnapshot : snapshot);
          // Each round adds one to the retry count. The same request code is carried along so that
          // the final result reaches the matching branch of onActivityResult.
          SnapshotCoordinator.getInstance().resolveConflict(snapshotsClient, conflict.getConflictId(), resolvedSnapshot)
              .addOnCompleteListener(new ConflictReopenListener(new ConflictReopenFunction(this, conflict.getConflictId(), requestCode, retryCount + 1)));
          Log.i("SpaceLlama", "Resolved conflict by selecting the most recent snapshot");
          return null;
        }
        
  }
  
  /**
   * Null metadata makes openSnapshot use currentSaveName.
   */
  public void loadLatestSnapshot() {
    loadSnapshot(null);
  }
  
  
  // SIGN IN
  private static int RC_SIGN_IN = 9001;
  
  // SNAPSHOTS
  private String currentSaveName = "snapshotTemp";
  /**
   * These request codes must stay distinct because onActivityResult dispatches on them. The two
   * reopen codes decide between loading and saving after a conflict.
   */
  private static final int RC_LIST_SAVED_GAMES = 9002;
  private static final int RC_SELECT_SNAPSHOT = 9003;
  private static final int RC_REOPEN_CONFLICTED_SNAPSHOT = 9005;
  private static final int RC_REOPEN_CONFLICTED_SNAPSHOT_TO_SAVE = 9004;
  /**
   * Used only as the default when a result carries no retrycount extra.
   */
  private static final int MAX_RETRY_COUNT = 50;
  
  // ADS
  private static final String REWARDED_AD_UNIT_ID = "YOUR_REWARDED_AD_UNIT_ID";
  private static final String INTERSTITIAL_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
  
  /**
   * Cloud copy of the game state. Loading a snapshot and onGameReset replace it, and the
   * AdController getters and setters read and write it.
   */
  SaveGame saveGame = new SaveGame();
  private GameProgress rocketGame;

  private GoogleSignInClient signInClient;
  /**
   * Compared by reference in onAccountChanged.
   */
  GoogleSignInAccount signedInAccount = null;
  
  /**
   * Non-null only after signInSuccess; isSignedIn and every snapshot open, commit and discard use
   * it.
   */
  SnapshotsClient snapshotsClient = null;

  
  private RewardedVideoAd rewardedAd;
  private InterstitialAd interstitialAd;

  
  private com.android.billingclient.api.a_2 billingClient;
  
  /**
   * Filled by storeProductDetails and used by the matching purchase method. Each stays null until
   * product details arrive.
   */
  private j bucketProduct;
  private j barrelProduct;
  private j chestProduct;
  
  /**
   * True while an acknowledgement is in flight, so handlePurchase starts at most one at a time.
   */
  private boolean purchasePending;
  /**
   * canPurchase reports this flag. The purchase methods clear it, and the result callback or a
   * successful acknowledgement sets it again.
   */
  private boolean purchasesReady;
  
  List<String> gemProductIds = Arrays.asList("gem_bucket", "gem_barrel", "gem_chest");
  
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setTheme(R.style.GdxTheme);

    super.onCreate(savedInstanceState);

    AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
    config.numSamples = 0;
    config.useImmersiveMode = true;

    
    // The game is created before the Google clients because the snapshot and billing callbacks
    // write into rocketGame.
    rocketGame = new GameProgress(this);
    initialize(rocketGame, config);
	
    GoogleSignInOptions.Builder signInOptionsBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
    // Adds the Drive app folder scope to games sign-in; the snapshot calls run with the account
    // from this sign-in.
    signInOptionsBuilder.requestScopes(Drive.SCOPE_APPFOLDER);
    GoogleSignInOptions signInOptions = signInOptionsBuilder.build();
    
    signInClient = GoogleSignIn.getClient(this, signInOptions);
    saveGame = new SaveGame();
    
    rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
    interstitialAd = new InterstitialAd(this);
    
    // assign the listener to the rewarded ad and the unit to the interstitial
    rewardedAd.setRewardedVideoAdListener(this);
    interstitialAd.setAdUnitId(INTERSTITIAL_AD_UNIT_ID);
    
    // A rewarded ad is preloaded at startup, while interstitials are loaded only when one is first
    // requested.
    loadRewardedAd();
    
    com.android.billingclient.api.a_2.a_3 builder = com.android.billingclient.api.a_2.a(this);
    builder.a(this);
    builder.b();
    billingClient = builder.a();
    
    // Connects once the client is built from the builder that this activity was passed to.
    startBillingConnection();
  }
  
  @Override
  protected void onStart() {
    resetState();
    super.onStart();
  }
  
  @Override
  protected void onStop() {
    super.onStop();
  }
  
  
  public void startSignInIntent() {
    // The result arrives in onActivityResult under RC_SIGN_IN.
    startActivityForResult(signInClient.getSignInIntent(), RC_SIGN_IN);
  }
  
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return true;
  }

  private void onAccountChanged(GoogleSignInAccount googleAccount) {
    // Reference comparison: the same object only resets state, while any other object, even one
    // for the same user, runs signInSuccess again and reloads the cloud save.
    if (signedInAccount != googleAccount) {
      signedInAccount = googleAccount;
      signInSuccess(signedInAccount);
    } else {
      // Currently doesn't change anything
      resetState();
    }
  }

  
  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every return to the foreground, which also retries purchases that handlePurchase
    // skipped earlier.
    restorePurchases();
    checkSilentSignIn();
	}
  
  private void onStartupDone() {
  }
  
  private void signInSuccess(GoogleSignInAccount googleAccount) {
    // The client must exist before loadLatestSnapshot, which opens through it.
    snapshotsClient = Games.getSnapshotsClient(this, googleAccount);
    logStatus("Sign-in successful! Loading game state from cloud.");
   
    loadLatestSnapshot();
    
    onStartupDone();
  }
  
  private void resetState() {
  }

  
  void logStatus(String message) {
  }
  

  @Override
  public void showRewardedAd() {

      // Ad objects are only touched on the UI thread. When no ad is loaded yet, the call starts a
      // load and shows nothing, so the player has to ask again.
      runOnUiThread(new Runnable() {
          @Override
          public void run() {
              if (rewardedAd.isLoaded()) {
                  rewardedAd.show();
              } else {
            	  loadRewardedAd();
              }
          }
      });

  }
  
  
  @Override
  public void showInterstitialAd() {
      runOnUiThread(new Runnable() {
          @Override
          public void run() {
              if (interstitialAd.isLoaded()) {
            	  interstitialAd.show();
              } else {
            	  loadInterstitialAd();
              }
          }
      });

  }
  
  @Override
  public void loadRewardedAd() {
	    runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	            rewardedAd.loadAd(REWARDED_AD_UNIT_ID,
	                    new AdRequest.Builder().build());
	        }
	    });

  }
  
  @Override
  public void loadInterstitialAd() {
	    runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	        	interstitialAd.loadAd(new AdRequest.Builder().build());
	        }
	    });

  }
  
  @Override
  public Map<String, Integer> getSavedValues() {
      return saveGame.savedValues;
  }

  @Override
  public void setSavedState(Map<String, Integer> values, long savedTime) {
      saveGame.savedValues = values;
      saveGame.savedTime = savedTime;
  }

  @Override
  public long getSavedTime() {
	  return saveGame.savedTime;
  }
  
  @Override
  public void onRewardedVideoAdLoaded() {
  }
  
  @Override
  public void onRewardedVideoAdClosed() {
	// Reloading after a close or a completion keeps a rewarded ad ready for the next
	// showRewardedAd.
	loadRewardedAd();
  }
  
  @Override
  public void onRewardedVideoCompleted() {
	loadRewardedAd();
  }
  
  @Override
  public void onRewardedVideoAdOpened() {
  }
  
  @Override
  public void onRewardedVideoStarted() {
  }
  
  @Override
  public void onRewardedVideoAdLeftApplication() {
  }
  
  @Override
  public void onRewarded(RewardItem rewardItem) {
	    System.out.println("you got " + rewardItem.getAmount() + " " + rewardItem.getType());
        Toast.makeText(this, "you got " + rewardItem.getAmount() + " " + rewardItem.getType(), Toast.LENGTH_SHORT).show();

	    // Dispatches on the reward type string. Gem adds the amount and counts the view, Revive
	    // restarts the game, and any other type only shows the toast.
	    if (rewardItem.getType().equals("Gem")) {
			rocketGame.addGems(rewardItem.getAmount());
	        rocketGame.incrementAdsWatched();
	    } else if (rewardItem.getType().equals("Revive")){
	        rocketGame.menuScreen.logic.restartGame();
	    }
	}
  
  private void storeProductDetails(List<j> productDetailsList){
	
	  // Each entry is matched on the value in productId. A gem entry is kept here for its purchase
	  // method, and its priceString goes to the game. Unknown ids are ignored, and a product
	  // missing from the list leaves its field and price unset.
	  for (j productDetails : productDetailsList) {
		  String productId = productDetails.b();
	      String priceString = productDetails.a();
	
	      if ("gem_bucket".equals(productId)) {
	          // bucket gems
	    	  bucketProduct = productDetails;
	    	  rocketGame.bucketPrice = priceString;
	      } else if ("gem_barrel".equals(productId)) {
	          // barrel gems
	    	  barrelProduct = productDetails;
	    	  rocketGame.barrelPrice = priceString;
	      } else if ("gem_chest".equals(productId)) {
	          // chest gems
	    	  chestProduct = productDetails;
	    	  rocketGame.chestPrice = priceString;
	      }
	  }

  }
  
  @Override
  public boolean isSignedIn() {
    return snapshotsClient != null;
  }
  
  
  @Override
  public void onRewardedVideoAdFailedToLoad(int errorCode) {
  }
  
  
  @Override
  public void startSignIn() {
    startSignInIntent();
  }

  @Override
  public boolean canPurchase() {
	  // Returns false whenever purchases are not ready, starting the connection again in one case,
	  // so the caller must retry later.
	  if (!purchasesReady) {
		  if (!billingClient.a()) {
			  startBillingConnection();
		  }
		  return false;
	  }
	  return true;
  }
  
  @Override
  public void purchaseBucket() {
	// Cleared before launching so that canPurchase refuses a second purchase until the result
	// callback or the acknowledgement sets it again.
	purchasesReady = false;
    
    com.android.billingclient.api.d_2.a_2 builder = com.android.billingclient.api.d_2.l();
    builder.a(bucketProduct);
    com.android.billingclient.api.d_2 billingParams = builder.a();
    billingClient.a(this, billingParams).a();

  }
  
  @Override
  public void purchaseBarrel() {
		// Same flow as purchaseBucket, for the barrel product.
		purchasesReady = false;
	    
	    com.android.billingclient.api.d_2.a_2 builder = com.android.billingclient.api.d_2.l();
	    builder.a(barrelProduct);
	    com.android.billingclient.api.d_2 billingParams = builder.a();
	    billingClient.a(this, billingParams).a();

	  }
  
  @Override
  public void purchaseChest() {
		// Same flow as purchaseBucket, for the chest product.
		purchasesReady = false;
	    
        com.android.billingclient.api.d_2.a_2 builder = com.android.billingclient.api.d_2.l();
        builder.a(chestProduct);
        com.android.billingclient.api.d_2 billingParams = builder.a();
        billingClient.a(this, billingParams).a();
          
	  }
  
  /**
   * Asks for the three gem ids as inapp products. On code 0 the list goes to storeProductDetails;
   * otherwise prices stay unset until the next successful connection.
   */
  private void queryProducts() {
	  if(billingClient.a()) {
		k.a_2 queryProductDetailsParamsBuilder = k.d();
		    queryProductDetailsParamsBuilder.a(gemProductIds);
		    queryProductDetailsParamsBuilder.a("inapp");
		    
		k params = queryProductDetailsParamsBuilder.a();
		
		billingClient.a(params, new l() {
		    @Override
		    public void a(com.android.billingclient.api.e_2 billingResult,
		                                 List<j> listOut) {
		        // Process the result
		    	if (billingResult.a() == 0) {
		    		storeProductDetails(listOut);
			    } else {
			       System.out.println("Cannot query products");
			    }
		    }
		});
	  } else {
	    System.out.println("billingclient is not ready");
	  }	  
	  
  }

  
  private void restorePurchases() {
	  // Every returned entry goes to handlePurchase, which skips ones already handled by
	  // purchase.f() or blocked by purchasePending. A null list does nothing.
	  com.android.billingclient.api.h_2.a_2  restorePurchasesResult = billingClient.a("inapp");
	    
	  if(restorePurchasesResult.a() != null) {
		  for (com.android.billingclient.api.h_2 record : restorePurchasesResult.a()) {
			  handlePurchase(record);
		  }
	  }
  }
  
  @Override
  public void a(com.android.billingclient.api.e_2 billingResult, List<com.android.billingclient.api.h_2> purchases) {
      // Code 0 with a list hands each entry to handlePurchase, which sets purchasesReady only
      // after an acknowledgement succeeds. Code 0 with a null list falls into the failure branch.
      // Code 1 counts as a cancel and every other code as a failure, and both set purchasesReady
      // here.
      if (billingResult.a() == 0
              && purchases != null) {
          for (com.android.billingclient.api.h_2 purchase : purchases) {
          	  handlePurchase(purchase);
          }
      } else {
          if (billingResult.a() == 1) {
              // User canceled the purchase.
              rocketGame.purchaseCancelled();
          } else {
              // Handle any other error codes.
    	      rocketGame.purchaseFailed();
          }
          purchasesReady = true;
      }
  }
  
  private void handlePurchase(final com.android.billingclient.api.h_2 purchase) {
      // 1 = purchased, 2 = pending
      if (purchase.b() == 1) {
    	  
          // Because purchasePending allows only one acknowledgement, a second qualifying entry in
          // the same list is skipped now and picked up by a later restorePurchases, such as on
          // resume.
          if (!purchase.f() && !purchasePending) {
        	purchasePending = true;
        	  
        	f_2.a_2 acknowledgePurchaseParams = f_2.c();
        	
        	acknowledgePurchaseParams.a(purchase.c());

        	f_2 acknoleged = acknowledgePurchaseParams.a();
      	  
      	  g_2 acknowledgePurchaseResponseListener = new g_2() {
      	      @Override
      	      public void a(com.android.billingclient.api.e_2 billingResult, String purchaseToken) {
      	    	// Cleared before the code is checked so that a failed acknowledgement does not
      	    	// block later ones. Gems are granted only on code 0, matched by purchase.e().
      	    	purchasePending = false;
      	    	
      	        if (billingResult.a() == 0) {
      	        	System.out.println("Purchase acknowledged");
      	            purchasesReady = true;
      	            // check products and give it to player

	          	    if (purchase.e().equals("gem_bucket")) {
		    			  rocketGame.addBucketOfGems();
		    		  } else if (purchase.e().equals("gem_barrel")) {
		    			  rocketGame.addBarrelOfGems();
		    		  } else if (purchase.e().equals("gem_chest")) {
		    			  rocketGame.addChestOfGems();
		    		  }
      	        } else {
      	        	System.out.println("Purchase not acknowledged");
      	        }
      	      }
      	  };
      	  billingClient.a(acknoleged, acknowledgePurchaseResponseListener);

          }
      } else if (purchase.b() == 2) {
          // Pending
    	  
    	  String itemString = "";
    	  // itemString stays empty for an id outside the three gems.
    	  if (purchase.e().equals("gem_bucket")) {
  			itemString = ("Bucket of Gems");
  		  } else if (purchase.e().equals("gem_barrel")) {
  			 itemString = ("Barrel of Gems");
  		  } else if (purchase.e().equals("gem_chest")) {
  			 itemString = ("Chest of Gems");
  		  }
    	  if(rocketGame != null) {
    		  // When the game shows its own notice, the toast is skipped.
    		  if(rocketGame.notifyPurchase(itemString)) {
    			  return;
    		  }
    		  Toast.makeText(getBaseContext(),"Pending purchase of: "+itemString, Toast.LENGTH_SHORT).show();
    	  } else {
    		  Toast.makeText(getBaseContext(),"Pending purchase of: "+itemString, Toast.LENGTH_SHORT).show();
    	  }
      }
  }
  
  @Override
  public void resetProgress() {
    // Uploads the game's current data, then saves with null metadata so it is written under
    // currentSaveName.
    rocketGame.uploadToCloud();
    saveSnapshot(null);
  }
  
  @Override
  public void onGameReset() {
    // signOut finishes asynchronously, so onDisconnected may run after saveGame has already been
    // replaced.
    signOut();
    // clear all data
    saveGame = new SaveGame();
    resetState();
  }
}
