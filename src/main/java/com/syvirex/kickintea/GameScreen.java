package com.syvirex.kickintea;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.SoundPool;

/**
 * One play session. Enemies sit in two rows of 10 slots, one per side; finished slots are reused
 * through reset instead of new allocation.
 */
public class GameScreen implements Screen{

	double playerY=220;// Hauteur du joueur
	Enemy[][] enemies=new Enemy[2][10]; // Liste des ennemis
	double currentIdle=0; // Image lorsque le joueur est au repos
	double currentAction=0; // Image lorsque le joueur effectue une action
	double actionTime=0; // Temps écoulé depuis le début de l'action
			// Timers du joueur
	double tpsStartKick=0.2;
	double tpsEndKick=0.3;
	double tpsStartJump=0;
	double tpsEndJump=0.52;
	double tpsStartCrouch=0;
	double tpsEndCrouch=0.3;
	
	double enemyFrequency=0.45; // Fréquence à laquelle arrivent les ennemis
	double lastEnemy=0; // En fonction de la dernière venue
	boolean clicked=false; // Clic sur ecran il s'agit d'une touche enfoncée ou relachée
	int randomKick=0; // Quelle image d'un coup de pied
	int direction=0; // La direction du joueur
	
	int action=0; // Action du joueur
	final int IDLE=0;
	final int KICKING=1;
	final int CROUCHING=2;
	final int JUMPING=3;
	final int HURT=4;
	int lives=5; // 5 vies
	Matrix m=new Matrix();
	int nbEnemiesGroup=0; // Nombre d'ennemis dans un groupe
	int nbEnemiesGroupTotal=1; // Nombre total d'ennemis dans le groupe
	double interval=0.45; // L'intervalle entre ennemis
	double intervalMax=0.45; // La valeur maximale de cet interval
	double intervalGroup=2; // Une pause entre tous groupes d'ennemis
	ControlManager controlManager; // Les actions à afficher
	int[] enemyActions; // Les actions à afficher selon le niveau de difficulté
	
	int score; // Le score du joueur
	
	Bitmap[] playerIdle;
	Bitmap[][] kick;
	Bitmap[] playerCrouch;
	Bitmap[] playerJump;
	Bitmap[] playerHurt;
	Bitmap[] font;
	
	Bitmap currentSprite; // L'image actuelle
	
	SoundPool sounds;
	int[] soundIDs;
	
	public GameScreen(ControlManager cm, GamePanel gp) {
		controlManager=cm;
		// Maps kick, crouch and jump to the enemy that each one answers; any other value leaves the
		// default 0.
		enemyActions=new int[cm.actions.length]; // On rentre les actions qu'on doit afficher
		for(int i=0; i<enemyActions.length; i++){ // selon le niveau (nb action à afficher)
			if(cm.actions[i]==KICKING) enemyActions[i]=Enemy.WALK;
			else if(cm.actions[i]==CROUCHING) enemyActions[i]=Enemy.WALK_TO_FLYINGKICK;
			else if(cm.actions[i]==JUMPING) enemyActions[i]=Enemy.WALK_TO_SLIDEKICK;
		}
		score=0;
		// More actions to read means a longer gap between enemies; lengths other than 1 to 3 keep
		// 0.45.
		if(cm.actions.length==1){
			intervalMax=0.45; // l'inteval entre les ennemis augmente avec le nombre
		}					 // d'action à afficher
		else if(cm.actions.length==2){
			intervalMax=0.5;
		}
		else if(cm.actions.length==3){
			intervalMax=0.55;
		}
		interval=intervalMax;
		
		playerIdle=gp.playerIdle; // récupere les images
		kick=gp.kick;
		playerCrouch=gp.playerCrouch;
		playerJump=gp.playerJump;
		playerHurt=gp.playerHurt;
		font=gp.font;
		currentSprite=playerIdle[0];
		sounds=gp.sounds;
		soundIDs=gp.soundIDs;
		for(int i=0; i<2; i++) // Initialisation des ennemis
			for(int j=0; j<10; j++){
				enemies[i][j]=null;
			}
		
	}

	@Override
	public void render(Canvas canvas) {
		// Affichage des images
		canvas.drawBitmap(GamePanel.fond, 0, 0, null);
		for(Enemy[] directions: enemies){
			for(Enemy e : directions){
				if(e!=null){
					// Direction 1 is mirrored: after scale(-1,1), drawing at -(x+w/2) puts the
					// sprite's left edge at x-w/2, as in the unmirrored case.
					if(e.direction==0) // Sense droite
						canvas.drawBitmap(e.getSprite(), (int)e.x-e.getSprite().getWidth()/2,(int) e.y, null);
					else {
						canvas.save();
						canvas.scale(-1,1);
						canvas.drawBitmap(e.getSprite(), -((int)e.x+e.getSprite().getWidth()/2),(int) e.y, null);
						canvas.restore();
					}
				}
					
			}
		}
		if(direction==0)
			canvas.drawBitmap(currentSprite, 200-currentSprite.getWidth()/2,(int) playerY-currentSprite.getHeight(),null);
		else {
			canvas.save();
			canvas.scale(-1,1);
			canvas.drawBitmap(currentSprite, -(currentSprite.getWidth()/2+200),(int) playerY-currentSprite.getHeight(),null);
			canvas.restore();
		}
		int scoreTmp=score;
		int k=0;
		// Digits are drawn right to left from x=200, 12 px apart: 305 gives 5 at 200, 0 at 188 and
		// 3 at 176. A score of 0 draws nothing.
		while(scoreTmp>0){
			canvas.drawBitmap(font[scoreTmp%10], 200-k, 0, null);
			scoreTmp=(scoreTmp-scoreTmp%10)/10;
			k+=12;
		}
		k=0;
		// Each life is shown as one font[0] glyph.
		for(int i=0; i<lives && lives>0; i++){
			canvas.drawBitmap(font[0], k, 0, null);
			k+=font[0].getWidth();
		}
		controlManager.render(canvas, this);
		
	}

	@Override
	public void maj(double time) {
		// While hurt, score, spawning and hit checks are frozen; animation and enemy movement
		// still run.
		if(action!=HURT){	
			// Truncated each frame: time 0.016 adds 1 point, and time below 0.01 adds none.
			score+=(int)(100*time);
			lastEnemy+=time;
			// Integer division, so the gap shrinks 0.05 per full 10000 points, down to 0.05: score
			// 25000 with intervalMax 0.5 gives 0.4.
			interval=Math.max(0.05, intervalMax-(score/10000)*0.05);
			if(lastEnemy>enemyFrequency){
				// Subtracting rather than zeroing carries the leftover time into the next wait.
				lastEnemy-=enemyFrequency;
				int newDirection=(int)(Math.random()*2);
				int newEnemy=0;
				// A free slot is either null or holds an enemy that is no longer alive.
				while(newEnemy<enemies[newDirection].length && enemies[newDirection][newEnemy]!=null && enemies[newDirection][newEnemy].alive){
						newEnemy++;
				}
				// With all 10 slots busy nothing spawns, yet the group count below still advances.
				if(newEnemy<10){	
					if(enemyActions.length==3){ // Si le joueur joue dans le mode le plus difficile
						// Gives -2 to 2 with negatives clamped, so type 0 comes 3 times in 5, and
						// 1 and 2 once each.
						int action=(int)(Math.random()*5-2);
						if(enemies[newDirection][newEnemy]==null)
							enemies[newDirection][newEnemy]=new Enemy(newDirection,action<0?0:action);
						else
							enemies[newDirection][newEnemy].reset(newDirection,action<0?0:action);
					}
					else if(enemies[newDirection][newEnemy]==null){
						enemies[newDirection][newEnemy]=new Enemy(newDirection,(int) (Math.random()*enemyActions.length));
					}
					else
						enemies[newDirection][newEnemy].reset(newDirection, (int)(Math.random()*enemyActions.length));
				}
				// Groups grow by one (1, 2, 3...) and each finished group is followed by an
				// intervalGroup pause.
				nbEnemiesGroup++;
				if(nbEnemiesGroup>=nbEnemiesGroupTotal){
					enemyFrequency=intervalGroup;
					nbEnemiesGroupTotal++;
					nbEnemiesGroup=0;
				}
				else{
					enemyFrequency=interval;
				}
			}
			int j=0;
			for(Enemy[] directions : enemies){
				for(Enemy e : directions){
					if(e!=null && action!=HURT){
						// A punch hurts once its frame passes 2 unless the player is kicking inside
						// the 0.2 to 0.3 s window.
						if(e.action==Enemy.PUNCH && e.currentAction>2 && (action!=KICKING || (action==KICKING && (actionTime<tpsStartKick || actionTime>tpsEndKick) ))){
							// Turns the player toward the row that hit; j is that row's index.
							direction=(j+1)%2;
							action=HURT;
							currentAction=0;
							playerY=220;
							if(KickinTeaActivity.vibrate)
								KickinTeaActivity.vibrator.vibrate(200);
							lives--;
							if(KickinTeaActivity.sounds){
								sounds.play(soundIDs[(int)(Math.random()*soundIDs.length)], 5, 5, 1, 0, 1);
							}
						}
						else if(e.action==Enemy.FLYINGKICK && action!=CROUCHING && ((e.direction==0 && e.x>200 && e.x<220) || ((e.direction==1 && e.x>180 && e.x<200)))){
							direction=(j+1)%2;
							action=HURT;
							currentAction=0;
							playerY=220;
							if(KickinTeaActivity.vibrate)
								KickinTeaActivity.vibrator.vibrate(200);
							lives--;
							if(KickinTeaActivity.sounds){
								sounds.play(soundIDs[(int)(Math.random()*soundIDs.length)], 5, 5, 1, 0, 1);
							}
						}
						else if(e.action==Enemy.SLIDEKICK && action!=JUMPING && (e.direction==0 && e.x>180 && e.x<220 || e.direction==1 && e.x>180 && e.x<220)){
							direction=(j+1)%2;
							action=HURT;
							currentAction=0;
							playerY=220;
							if(KickinTeaActivity.vibrate)
								KickinTeaActivity.vibrator.vibrate(200);
							lives--;
							if(KickinTeaActivity.sounds){
								sounds.play(soundIDs[(int)(Math.random()*soundIDs.length)], 5, 5, 1, 0, 1);
							}
							}
					}
				}
				j++;
			}
		}
		actionTime+=time;
		if(action==KICKING){
			// 18 frames per second; the kick ends once the frame passes 6, about 0.33 s.
			currentAction+=18*time;
			if(currentAction>6){
				currentIdle=(currentIdle+8*time)%4;
				currentSprite=playerIdle[(int)currentIdle];
				action=IDLE;
			}
			else{
				currentSprite=kick[randomKick][(int)currentAction];
				// Only the row opposite the facing direction can be hit, and only a walker or a
				// puncher within 70 px of x=200.
				for(Enemy e : enemies[(direction+1)%2]){
					if(e!=null){
						boolean condition;
						if(direction==0) condition=e.x>130;
						else condition=e.x<270;
						condition=condition && (e.action==Enemy.WALK||e.action==Enemy.PUNCH ) && ((direction+1)%2)==e.direction;
						if(condition && (actionTime>tpsStartKick && actionTime<tpsEndKick)){
							e.action=Enemy.HURT;
							e.currentAction=0;
						}
					}
				}
			}
		}
		else if(action==CROUCHING){
			// Crouch lasts about 1/3 s at 3 frames per second.
			currentAction+=3*time;
			if(currentAction>1){
				currentIdle=(currentIdle+8*time)%4;
				currentSprite=playerIdle[(int)currentIdle];
				action=IDLE;
			}
			else
				currentSprite=playerCrouch[(int)currentAction];
		}
		else if(action==JUMPING){
			currentAction+=18*time;
			// The jump ends on elapsed time. The parabola peaks at 160 when the frame is 3, and at
			// 0.3 s the frame is 5.4, giving about 195 before the snap back to 220.
			if(actionTime>0.3){
				playerY=220;
				currentIdle=(currentIdle+8*time)%4;
				currentSprite=playerIdle[(int)currentIdle];
				action=IDLE;
			}
			else{
				playerY=(currentAction-3)*(currentAction-3)*6+160;
				currentSprite=playerJump[0];
			}
		}
		else if(action==HURT){
			// 8 frames per second, so it lasts 2.5 s: frames 0 to 2, then 3 held, then 4.
			currentAction+=8*time;
			if((int)currentAction<20){
				if(currentAction<3)
					currentSprite=playerHurt[(int)currentAction];
				else if(currentAction<19){
					currentSprite=playerHurt[3];
				}
				else {
					currentSprite=playerHurt[4];
				}
			}
			else{
				currentIdle=(currentIdle+8*time)%4;
				currentSprite=playerIdle[(int)currentIdle];
				currentAction=0;
				action=IDLE;
			}
		}
		else{
			currentIdle=(currentIdle+8*time)%4;
			currentSprite=playerIdle[(int)currentIdle];
		}
		for(int j=0; j<enemies.length; j++)
			for(int i=0; i<enemies[j].length; i++)
				if(enemies[j][i]!=null)
					enemies[j][i].update(time);
		
	}

	@Override
	public void mousePressed(float x, float y) {
		// Touches reach the control manager only while clicked is false.
		if(!clicked) controlManager.manageControls((int) x,(int)y,this);
	}

	@Override
	public void mouseReleased(float x, float y) {
		clicked=false;
	}

}
