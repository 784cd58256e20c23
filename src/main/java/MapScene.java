/*
 * Sets up and shows one view onto a 240 by 320 pixel map. loadMap uses a map id and an entry code
 * to choose the background, the hotspot items, the NPC sprites and the camera offset. Some cases
 * also place the hero or branch on the game stage. draw and drawHotspots then paint the background
 * and the hotspot pictures shifted by that offset, and isWalkable tests a map point against the
 * collision boxes for the current map id. The NPC lookups search only the first npcCount sprites,
 * which loadMap resets, so loadMap must run for a new map before any drawing or lookup.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MapScene {
	/**
	 * Set to true by map 13 entry 10 and cleared by map 6 entry 1; nothing in this class reads it.
	 */
	public boolean locked;
	public int mapId;
	public Sprite npcs[];
	/**
	 * Number of valid sprites at the front of npcs. Both lookups stop here, so sprites past this
	 * count from an earlier map are never matched.
	 */
	int npcCount;
	/**
	 * Number of hotspot slots that drawHotspots walks. It can be smaller or larger than the
	 * hotspots array length.
	 */
	int hotspotCount;
	/**
	 * Copied from loadMap's arguments by each handled case and not read in this class; an
	 * unhandled map and entry pair keeps the old values.
	 */
	public int spawnX, spawnY;
	public  Image backgroundImage;
	public Image[] npcImages;
	public TextItem hotspots[];
	/**
	 * Indexed by mapId, each inner list holds {x1,y1,x2,y2} rectangles in map pixels that block
	 * walking. Every list from index 7 on is empty, so on those maps any point inside the 240 by
	 * 320 bounds is walkable.
	 */
	public int collisionBoxes[][][] =
	{ 
		{{0,0,240,144},{0,140,88,190},{0,109,79,207},{0,207,58,225},{0,225,240,320},{178,131,240,320},{161,198,240,230}}, 									
		{{0,0,162,209},{0,209,72,252},{0,252,162,320},{213,0,240,126},{213,188,240,320}}, 																{{0,0,240,160},{0,0,32,320},{0,224,240,320},{32,207,49,225},{79,207,112,225},{143,207,191,225},{222,207,240,225}}, 	
		{{0,0,240,65},{0,0,24,320},{0,250,240,320},{214,184,240,320},{230,0,240,320},{72,177,102,234},{71,89,121,128}},
		{{0,0,240,62},{0,0,23,124},{0,160,22,320},{22,191,41,320},{0,242,240,320},{214,0,240,320},{88,128,150,215}},				
		{{0,0,55,152},{0,177,40,320},{40,194,57,247},{55,234,81,256},{81,255,105,320},{138,255,240,320},{185,0,240,320},{0,0,240,71},{104,271,240,320},{153,232,240,320},{104,111,135,190},{136,116,153,148}},		
		{{0,0,9,320},{0,0,240,116},{184,0,240,191},{0,224,240,320},{0,185,24,320},{167,137,186,172},{41,153,86,192},{0,128,24,160}},				
		{}, 																																
		{},																																																	
		{}, 																																										
		{}, 																																																
		{},	 																																															
		{},																																																
		{},
		{},
		{},
		{},
		{},
		{},
		{},
		{}
	};
	/**
	 * The map pixel shown at the screen's left and top edge. draw and drawHotspot subtract it to
	 * turn map coordinates into screen coordinates.
	 */
	int cameraX, cameraY;
/**
 * Builds the scene for one map id and entry code; the nested switches pick the data. A map and
 * entry pair with no case resets the counts and camera but keeps the previous background, images
 * and spawn point.
 */
public void loadMap(int mapId, int entry, int progress, int spawnX, int spawnY)
	{ 
		this.mapId=mapId;
		// These resets come first because many cases set no NPCs or no camera. Without them,
		// counts and offsets from the previous map would stay in force.
		npcCount=0;
		hotspotCount=0;
		cameraX=0;cameraY=0;
		switch(mapId)
		{
		case 0:
			// Entries 0 and 11 leave the camera at 0 and do not move the hero. Entries 10 and 12
			// centre the view and place the hero at map point (100,158).
			switch(entry)
			{
			case 0:	
				backgroundImage = GameCanvas.loadPng("map_000");
				npcImages=new Image[1];				
				npcImages[0]=GameCanvas.loadPng("npc_000");
				this.spawnX = spawnX;
				this.spawnY = spawnY;
				hotspotCount=4;
				hotspots=new TextItem[hotspotCount];
				hotspots[0]=new TextItem();hotspots[0].setup("珣真", 0, 85, 158, 20);
				hotspots[1]=new TextItem();hotspots[1].setup("桌子", -1, 111, 135, 21);
				hotspots[2]=new TextItem();hotspots[2].setup("沙发", -1, 162, 135, 22);
				hotspots[3]=new TextItem();hotspots[3].setup("戒指", -1, 73, 200, 23);
				break;
			case 10:
				backgroundImage = GameCanvas.loadPng("map_000");
				npcImages=new Image[1];				
				npcImages[0]=GameCanvas.loadPng("npc_000");
				this.spawnX = spawnX;
				this.spawnY = spawnY;
				hotspotCount=4;
				hotspots=new TextItem[hotspotCount];
				hotspots[0]=new TextItem();hotspots[0].setup("珣真", 0, 85, 158, 20);
				hotspots[1]=new TextItem();hotspots[1].setup("桌子", -1, 111, 135, 21);
				hotspots[2]=new TextItem();hotspots[2].setup("沙发", -1, 162, 135, 22);
				hotspots[3]=new TextItem();hotspots[3].setup("戒指", -1, 73, 200, 23);
				// This centres the 240 by 320 background on the screen; a 176 by 208 screen gives
				// cameraX 32 and cameraY 56. The hero position is then given in screen
				// coordinates, which are the map point minus the offset.
				cameraX=(240-GameCanvas.screenWidth)/2;
				cameraY=(320-GameCanvas.screenHeight)/2;
				GameCanvas.instance.gameScene.hero.setPosition(100-cameraX,158-cameraY);
				GameCanvas.instance.gameScene.hero.mode=2;
				break;
			case 11:
				backgroundImage = GameCanvas.loadPng("map_000");
				npcImages=new Image[1];				
				npcImages[0]=GameCanvas.loadPng("npc_000");
				this.spawnX = spawnX;
				this.spawnY = spawnY;
				hotspotCount=4;
				hotspots=new TextItem[hotspotCount];
				hotspots[0]=new TextItem();hotspots[0].setup("珣真",  0,90, 154, 20);
				hotspots[1]=new TextItem();hotspots[1].setup("桌子", -1, 111, 135, 21);
				hotspots[2]=new TextItem();hotspots[2].setup("沙发", -1, 162, 135, 22);
				hotspots[3]=new TextItem();hotspots[3].setup("戒指", -1, 73, 200, 23);
				break;	
			case 12:
				backgroundImage = GameCanvas.loadPng("map_000");
				npcImages=new Image[1];				
				npcImages[0]=GameCanvas.loadPng("npc_000");
				this.spawnX = spawnX;
				this.spawnY = spawnY;
				cameraX=(240-GameCanvas.screenWidth)/2;
				cameraY=(320-GameCanvas.screenHeight)/2;
				GameCanvas.instance.gameScene.hero.setPosition(100-cameraX,158-cameraY);
				GameCanvas.instance.gameScene.hero.mode=2;
				// Entry 12 keeps only the first hotspot, so it draws a single picture.
				hotspotCount=1;
				hotspots=new TextItem[hotspotCount];
				hotspots[0]=new TextItem();hotspots[0].setup("珣真",0,90,158,20);				
				break;	
			}
			break;
			// Map 2 ignores the entry code. It loads no npcImages, which is harmless because
			// hotspotCount stays 0 and no hotspot is drawn.
			case 2:
				backgroundImage = GameCanvas.loadPng("map_002");
				this.spawnX = spawnX;
				this.spawnY = spawnY;
				npcCount=5;
				npcs=new Sprite[npcCount];
				npcs[0]=new Sprite();npcs[0].set(0,62,224,1,3,0);
				npcs[1]=new Sprite();npcs[1].set(1,128,224,1,4,1);
				npcs[2]=new Sprite();npcs[2].set(2,208,215,1,-1,50);
				npcs[3]=new Sprite();npcs[3].set(3,105,162,0,5,0);
				npcs[4]=new Sprite();npcs[4].set(4,200,162,0,-1,50);
				hotspotCount=0;			
				break;	
			case 3:
			switch(entry)
			{
				case 0:
					backgroundImage = GameCanvas.loadPng("map_003");
					this.spawnX = spawnX;
					this.spawnY = spawnY;
					hotspotCount=3;
					// The array is sized by hotspotCount, 3, but only slots 0 and 1 are loaded, so
					// slot 2 stays null.
					npcImages=new Image[hotspotCount];
					npcImages[0]=GameCanvas.loadPng("npc_001");
					npcImages[1]=GameCanvas.loadPng("npc_002");				
					hotspots=new TextItem[hotspotCount];
					hotspots[0]=new TextItem();	hotspots[0].setup("阿汉", 0, 104, 125, 28);
					hotspots[1]=new TextItem();hotspots[1].setup("陈经理",1,98,235,29);	
					// The stage picks where the third hotspot sits. Below stage 2 its x is 320,
					// which is past the 240 map width that isWalkable accepts.
					if(GameCanvas.instance.gameScene.stage>=2)
					{
						hotspots[2]=new TextItem();hotspots[2].setup("花瓶",-1,88,178,49);
					}
					else 
					{
						hotspots[2]=new TextItem();hotspots[2].setup("花瓶",-1,320,207,49);
					}
					npcCount=2;
					npcs=new Sprite[npcCount];
					npcs[0]=new Sprite();npcs[0].set(0,191,65,0,2,0);
					npcs[1]=new Sprite();npcs[1].set(1,230,149,3,4,0);					
					break;
				case 10:
					backgroundImage = GameCanvas.loadPng("map_003");
					npcImages=new Image[2];				
					npcImages[0]=GameCanvas.loadPng("effect_001");
					this.spawnX = spawnX;
					this.spawnY = spawnY;			
					// The hero's screen x of 400 is set while the camera is pinned to the right
					// edge; a 176-wide screen gives cameraX 240-176 = 64.
					GameCanvas.instance.gameScene.hero.setPosition(400,145);
					GameCanvas.instance.gameScene.hero.mode=2;
					hotspotCount=1;
					hotspots=new TextItem[hotspotCount];
					hotspots[0]=new TextItem();hotspots[0].setup(" ", 0, 180, 110, -1);	
					cameraX=240-GameCanvas.screenWidth;
					cameraY=0;
					break;
				case 11:
					backgroundImage = GameCanvas.loadPng("map_003");
					this.spawnX = spawnX;
					this.spawnY = spawnY;
					hotspotCount=3;
					npcImages=new Image[hotspotCount];
					npcImages[0]=GameCanvas.loadPng("npc_001");
					npcImages[1]=GameCanvas.loadPng("npc_002");				
					npcImages[2]=GameCanvas.loadPng("npc_000");
					hotspots=new TextItem[hotspotCount];
					hotspots[0]=new TextItem();	hotspots[0].setup("阿汉", 0, 104, 125, 28);
					hotspots[1]=new TextItem();hotspots[1].setup("陈经理",1,98,235,29);
					hotspots[2]=new TextItem();hotspots[2].setup("荀真",2,182,184,-1);
					// This centres on map point (192,182), then pulls the offset back if the
					// screen would run past the right or bottom edge. For a 176-wide screen,
					// 192-88 gives 104, but 192+88 is 280, which exceeds 240, so cameraX becomes
					// 64. The hero then lands at 192-64 = 128 on screen.
					cameraX=192-GameCanvas.screenWidth/2;
					cameraY=182-GameCanvas.screenHeight/2;
					if(192+GameCanvas.screenWidth/2>240)cameraX=240-GameCanvas.screenWidth;
					if(182+GameCanvas.screenHeight/2>320)cameraY=320-GameCanvas.screenHeight;
					GameCanvas.instance.gameScene.hero.setPosition(192-cameraX,182-cameraY);
					GameCanvas.instance.gameScene.hero.mode=2;
					npcCount=2;
					npcs=new Sprite[npcCount];
					npcs[0]=new Sprite();npcs[0].set(0,191,65,0,2,0);
					npcs[1]=new Sprite();npcs[1].set(1,230,149,3,4,0);
					break;
				case 12:
					backgroundImage = GameCanvas.loadPng("map_003");
					this.spawnX = spawnX;
					this.spawnY = spawnY;
					hotspotCount=1;
					npcImages=new Image[hotspotCount];
					npcImages[0]=GameCanvas.loadPng("npc_007");
					hotspots=new TextItem[hotspotCount];
					hotspots[0]=new TextItem();	hotspots[0].setup("真相", 0, 172, 144, -1);
					// The same centring and clamping as entry 11, for point (172,144). On a 176 by
					// 208 screen, 172+88 = 260 exceeds 240, so cameraX becomes 64; cameraY is
					// 144-104 = 40 and stays, since 144+104 = 248 is within 320.
					cameraX=172-GameCanvas.screenWidth/2;
					cameraY=144-GameCanvas.screenHeight/2;
					if(172+GameCanvas.screenWidth/2>240)cameraX=240-GameCanvas.screenWidth;
					if(144+GameCanvas.screenHeight/2>320)cameraY=320-GameCanvas.screenHeight;
					// Unlike entry 11, the hero is placed at fixed screen coordinates, not at the
					// centred point.
					GameCanvas.instance.gameScene.hero.setPosition(400,182);
					GameCanvas.instance.gameScene.hero.mode=2;
					break;
			}
			break;			
			case 4:
			switch(entry)
			{
				case 0:
					backgroundImage = GameCanvas.loadPng("map_004");
					this.spawnX = spawnX;
					this.spawnY = spawnY;
					hotspotCount=2;
					npcImages=new Image[hotspotCount];
					npcImages[0]=GameCanvas.loadPng("npc_004");
					npcImages[1]=GameCanvas.loadPng("npc_003");				
					hotspots=new TextItem[hotspotCount];
					hotspots[0]=new TextItem();hotspots[0].setup("老板娘",0,95,155,31);	
					// From stage 2 the second hotspot moves to x 400, beyond the map width. Below
					// stage 2 it sits at 96.
					if(GameCanvas.instance.gameScene.stage>=2)
					{
						hotspots[1]=new TextItem();hotspots[1].setup("老板",1,400,189,30);	
					}
					else 
					{
						hotspots[1]=new TextItem();hotspots[1].setup("老板",1,96,189,30);	
					}
					npcCount=2;
					npcs=new Sprite[npcCount];
					npcs[0]=new Sprite();npcs[0].set(0,3,148,2,3,1);	
					npcs[1]=new Sprite();npcs[1].set(1,126,60,0,2,1);	
					break;
			}
			break;
			case 5:
				switch(entry)
				{
				case 0:	
				backgroundImage = GameCanvas.loadPng("map_005");
				this.spawnX = spawnX;
				this.spawnY = spawnY;
				hotspotCount=4;
				npcImages=new Image[hotspotCount];
				npcImages[0]=GameCanvas.loadPng("npc_005");
				npcImages[1]=GameCanvas.loadPng("npc_006");
				hotspots=new TextItem[hotspotCount];
				hotspots[0]=new TextItem();hotspots[0].setup("易凡",0,189,172,33);	
				hotspots[1]=new TextItem();hotspots[1].setup("小尤",1,143,146,32);		
				// The stage moves the two extra hotspots between x 320, past the map width, and
				// the on-map positions 95 and 120.
				if(GameCanvas.instance.gameScene.stage>=2)
				{
					hotspots[2]=new TextItem();hotspots[2].setup("shang",-1,95,64,44);
					hotspots[3]=new TextItem();hotspots[3].setup("xiamian",-1,120,183,47);
				}
				else 
				{
					hotspots[2]=new TextItem();hotspots[2].setup("shang",-1,320,64,44);
					hotspots[3]=new TextItem();hotspots[3].setup("xiamian",-1,320,183,47);
				}
				npcCount=2;
				npcs=new Sprite[npcCount];
				npcs[0]=new Sprite();npcs[0].set(0,120,266,1,2,3);
				// Sprite 1 keeps the same position in both branches, and only its last three set
				// arguments depend on the stage.
				if(GameCanvas.instance.gameScene.stage>=2)
				{
				npcs[1]=new Sprite();npcs[1].set(1,35,170,2,6,0);}
				else 
				{
					npcs[1]=new Sprite();npcs[1].set(1,35,170,2,-1,51);}
				break;
				}
				break;
			case 6:
			switch(entry)
			{
			case 0:
				backgroundImage = GameCanvas.loadPng("map_006");
				this.spawnX = spawnX;
				this.spawnY = spawnY;
				// Eleven slots are allocated but only slots 0 to 8 are filled. drawHotspots stops
				// at slot 9, which is the first null.
				hotspotCount=11;
				npcImages=new Image[hotspotCount];
				npcImages[0]=GameCanvas.loadPng("npc_008");
				npcImages[1]=GameCanvas.loadPng("npc_004");
				hotspots=new TextItem[hotspotCount];
				hotspots[0]=new TextItem();hotspots[0].setup("群众",0,320,224,-1);
				hotspots[1]=new TextItem();	
				if(GameCanvas.instance.gameScene.stage>=2)
				{
				hotspots[1].setup("老板娘",1,400,183,34);
				}
				else 
				{
					hotspots[1].setup("老板娘",1,178,183,34);
				}
				hotspots[2]=new TextItem();hotspots[2].setup("碎片",-1,112,198,35);
				hotspots[3]=new TextItem();hotspots[3].setup("碎片",-1,112,136,35);
				hotspots[4]=new TextItem();hotspots[4].setup("碎片",-1,95,168,35);
				hotspots[5]=new TextItem();hotspots[5].setup("碎片",-1,160,152,35);
				hotspots[6]=new TextItem();hotspots[6].setup("死老板",-1,74,184,36);
				hotspots[7]=new TextItem();hotspots[7].setup("水杯",-1,48,184,41);
				hotspots[8]=new TextItem();hotspots[8].setup("钟表",-1,17,157,42);
				// Before stage 2, no sprites are created and npcCount stays 0 from the reset at
				// the top, so both lookups return null.
				if(GameCanvas.instance.gameScene.stage>=2)
				{
					npcCount=1;
					npcs=new Sprite[npcCount];
					npcs[0]=new Sprite();npcs[0].set(0,236,211,3,5,1);
				}
				break;	
			case 1:
				backgroundImage = GameCanvas.loadPng("map_006");
				this.spawnX = spawnX;
				this.spawnY = spawnY;
				hotspotCount=11;
				npcImages=new Image[hotspotCount];
				npcImages[0]=GameCanvas.loadPng("npc_008");
				npcImages[1]=GameCanvas.loadPng("npc_004");
				hotspots=new TextItem[hotspotCount];
				hotspots[0]=new TextItem();hotspots[0].setup("群众",0,320,224,-1);
				hotspots[1]=new TextItem();	hotspots[1].setup("老板娘",1,320,183,34);
				hotspots[2]=new TextItem();hotspots[2].setup("碎片",-1,112,198,35);
				hotspots[3]=new TextItem();hotspots[3].setup("碎片",-1,112,136,35);
				hotspots[4]=new TextItem();hotspots[4].setup("碎片",-1,95,168,35);
				hotspots[5]=new TextItem();hotspots[5].setup("碎片",-1,160,152,35);
				hotspots[6]=new TextItem();hotspots[6].setup("死老板",-1,74,184,36);
				hotspots[7]=new TextItem();hotspots[7].setup("水杯",-1,48,184,41);
				hotspots[8]=new TextItem();hotspots[8].setup("钟表",-1,17,157,42);
				npcCount=1;
				npcs=new Sprite[npcCount];
				npcs[0]=new Sprite();npcs[0].set(0,236,211,3,5,1);
				// Entry 1 is the only case that clears the flag that map 13 sets.
				if(locked)locked=false;
				// For a 176 by 208 screen, cameraX is 150-88 = 62, because 150+88 = 238 does not
				// pass 240. cameraY is 213-104 = 109, because 213+104 = 317 does not pass 320. The
				// hero then sits at screen (88,104), the centre.
				cameraX=150-GameCanvas.screenWidth/2;
				cameraY=213-GameCanvas.screenHeight/2;
				if(150+GameCanvas.screenWidth/2>240)cameraX=240-GameCanvas.screenWidth;
				if(213+GameCanvas.screenHeight/2>320)cameraY=320-GameCanvas.screenHeight;
				GameCanvas.instance.gameScene.hero.setPosition(150-cameraX,213-cameraY);
				GameCanvas.instance.gameScene.hero.mode=2;
				break;
			case 10:
				backgroundImage = GameCanvas.loadPng("map_006");
				this.spawnX = spawnX;
				this.spawnY = spawnY;
				hotspotCount=11;
				npcImages=new Image[hotspotCount];
				npcImages[0]=GameCanvas.loadPng("npc_008");
				npcImages[1]=GameCanvas.loadPng("npc_004");
				hotspots=new TextItem[hotspotCount];
				// Entry 10 puts the first hotspot at x 186 instead of 320, does not use the stage,
				// and creates no NPCs.
				hotspots[0]=new TextItem();hotspots[0].setup("群众",0,186,224,-1);
				hotspots[1]=new TextItem();	hotspots[1].setup("老板娘",1,178,183,34);
				hotspots[2]=new TextItem();hotspots[2].setup("碎片",-1,112,198,35);
				hotspots[3]=new TextItem();hotspots[3].setup("碎片",-1,112,136,35);
				hotspots[4]=new TextItem();hotspots[4].setup("碎片",-1,95,168,35);
				hotspots[5]=new TextItem();hotspots[5].setup("碎片",-1,160,152,35);
				hotspots[6]=new TextItem();hotspots[6].setup("死老板",-1,74,184,36);
				hotspots[7]=new TextItem();hotspots[7].setup("水杯",-1,48,184,41);
				hotspots[8]=new TextItem();hotspots[8].setup("钟表",-1,17,157,42);
				cameraX=150-GameCanvas.screenWidth/2;
				cameraY=213-GameCanvas.screenHeight/2;
				if(150+GameCanvas.screenWidth/2>240)cameraX=240-GameCanvas.screenWidth;
				if(213+GameCanvas.screenHeight/2>320)cameraY=320-GameCanvas.screenHeight;
				GameCanvas.instance.gameScene.hero.setPosition(150-cameraX,213-cameraY);
				GameCanvas.instance.gameScene.hero.mode=2;
				break;
			case 11:
				backgroundImage = GameCanvas.loadPng("map_006");
				this.spawnX = spawnX;
				this.spawnY = spawnY;
				hotspotCount=11;
				npcImages=new Image[hotspotCount];
				npcImages[0]=GameCanvas.loadPng("npc_008");
				npcImages[1]=GameCanvas.loadPng("npc_004");
				hotspots=new TextItem[hotspotCount];
				hotspots[0]=new TextItem();hotspots[0].setup("群众",0,320,224,-1);
				hotspots[1]=new TextItem();	
				if(GameCanvas.instance.gameScene.stage>=2)
				{
				hotspots[1].setup("老板娘",1,400,183,34);
				}
				else 
				{
					hotspots[1].setup("老板娘",1,178,183,34);
				}
				hotspots[2]=new TextItem();hotspots[2].setup("碎片",-1,112,198,35);
				hotspots[3]=new TextItem();hotspots[3].setup("碎片",-1,112,136,35);
				hotspots[4]=new TextItem();hotspots[4].setup("碎片",-1,95,168,35);
				hotspots[5]=new TextItem();hotspots[5].setup("碎片",-1,160,152,35);
				hotspots[6]=new TextItem();hotspots[6].setup("死老板",-1,74,184,36);
				hotspots[7]=new TextItem();hotspots[7].setup("水杯",-1,48,184,41);
				hotspots[8]=new TextItem();hotspots[8].setup("钟表",-1,17,157,42);
				if(GameCanvas.instance.gameScene.stage>=2)
				{
					npcCount=1;
					npcs=new Sprite[npcCount];
					npcs[0]=new Sprite();npcs[0].set(0,236,211,3,5,1);
				}
				break;
			}
			break;
			case 10:
				// Maps 7 to 13 and map 20 each handle only entry 10; any other entry falls
				// through, leaving the previous scene data.
				switch(entry)
				{
				case 10:
					backgroundImage = GameCanvas.loadPng("map_pic04");
					this.spawnX = spawnX;
					this.spawnY = spawnY;
					hotspotCount=4;
					hotspots=new TextItem[hotspotCount];
					hotspots[0]=new TextItem();	hotspots[0].setup("shijian", -1, 116, 176, 45);
					hotspots[1]=new TextItem();hotspots[1].setup("shijian", -1, 55, 176, 45);
					hotspots[2]=new TextItem();hotspots[2].setup("shijian", -1, 194, 176, 45);
					hotspots[3]=new TextItem();hotspots[3].setup("退出",-1,14,116,46);
					// For these still images, the hero sits at the screen centre and the picture
					// is centred with the same offset formula as map 0.
					GameCanvas.instance.gameScene.hero.setPosition(GameCanvas.screenWidth/2,GameCanvas.screenHeight/2);
					cameraX=(240-GameCanvas.screenWidth)/2;
					cameraY=(320-GameCanvas.screenHeight)/2;
					break;
				}
				break;
			case 11:
				switch(entry)
				{
				case 10:
					backgroundImage = GameCanvas.loadPng("map_pic05");
					this.spawnX = spawnX;
					this.spawnY = spawnY;
					hotspotCount=2;
					hotspots=new TextItem[hotspotCount];
					hotspots[0]=new TextItem();	hotspots[0].setup("shijian", -1, 57, 180, 48);
					hotspots[1]=new TextItem();hotspots[1].setup("退出",-1,14,116,46);
					GameCanvas.instance.gameScene.hero.setPosition(GameCanvas.screenWidth/2,GameCanvas.screenHeight/2);
					cameraX=(240-GameCanvas.screenWidth)/2;
					cameraY=(320-GameCanvas.screenHeight)/2;
					break;
				}
				break;
			case 12:
				switch(entry)
				{
				case 10:
					backgroundImage = GameCanvas.loadPng("map_pic06");
					this.spawnX = spawnX;
					this.spawnY = spawnY;
					// With hotspotCount 0, the hotspots array left from an earlier map is kept but
					// never walked.
					hotspotCount=0;				
					cameraX=(240-GameCanvas.screenWidth)/2;
					cameraY=(320-GameCanvas.screenHeight)/2;
					break;
				}
				break;
			case 13:
				switch(entry)
				{
				case 10:
					backgroundImage = GameCanvas.loadPng("map_pic07");
					this.spawnX = spawnX;
					this.spawnY = spawnY;
					hotspotCount=5;
					hotspots=new TextItem[hotspotCount];
					hotspots[0]=new TextItem();	hotspots[0].setup("小尤", -1, 57, 137, 4);
					hotspots[1]=new TextItem();hotspots[1].setup("易凡", -1, 84, 153, 4);
					hotspots[2]=new TextItem();hotspots[2].setup("阿汉", -1, 124, 168, 4);
					hotspots[3]=new TextItem();hotspots[3].setup("老板娘",-1,158,153,5);
					hotspots[4]=new TextItem();hotspots[4].setup("陈经理",-1,192,137,4);
					// This case also places the hero at fixed screen point (128,223) without
					// subtracting the camera offset.
					this.locked=true;
					GameCanvas.instance.gameScene.hero.setPosition(128,223);
					cameraX=(240-GameCanvas.screenWidth)/2;
					cameraY=(320-GameCanvas.screenHeight)/2;
					break;
				}
				break;
			case 7:
				switch(entry)
				{
				case 10:
					backgroundImage = GameCanvas.loadPng("map_pic01");
					this.spawnX = spawnX;
					this.spawnY = spawnY;
					hotspotCount=5;
					hotspots=new TextItem[hotspotCount];
					hotspots[0]=new TextItem();hotspots[0].setup("箱子",-1,58,135,24);
					hotspots[1]=new TextItem();hotspots[1].setup("桌子",-1,86,200,25);
					hotspots[2]=new TextItem();hotspots[2].setup("沙发",-1,178,135,24);
					hotspots[3]=new TextItem();hotspots[3].setup("戒指",-1,121,138,26);				
					hotspots[4]=new TextItem();hotspots[4].setup("退出",-1,14,116,27);
					GameCanvas.instance.gameScene.hero.setPosition(GameCanvas.screenWidth/2,GameCanvas.screenHeight/2);
					cameraX=(240-GameCanvas.screenWidth)/2;
					cameraY=(320-GameCanvas.screenHeight)/2;
					break;
				}
				break;
			case 20:
				switch(entry)
				{
				case 10:
					backgroundImage = GameCanvas.loadPng("map_020");
					this.spawnX = spawnX;
					this.spawnY = spawnY;
					// Map 20 sets no camera and no hotspots, so the offsets stay 0 from the reset
					// and nothing is drawn over the background.
					GameCanvas.instance.gameScene.hero.setPosition(320,160);
					break;
				}
				break;
			case 8:
				switch(entry)
				{
				case 10:
					backgroundImage = GameCanvas.loadPng("map_pic02");
					this.spawnX = spawnX;
					this.spawnY = spawnY;
					hotspotCount=4;
					hotspots=new TextItem[hotspotCount];
					hotspots[0]=new TextItem();	hotspots[0].setup("心脏", -1, 120, 146, 37);
					hotspots[1]=new TextItem();hotspots[1].setup("嘴", -1, 210, 167, 38);
					hotspots[2]=new TextItem();hotspots[2].setup("呕吐物", -1, 204, 206, 39);
					hotspots[3]=new TextItem();hotspots[3].setup("退出",-1,14,116,40);
					GameCanvas.instance.gameScene.hero.setPosition(GameCanvas.screenWidth/2,GameCanvas.screenHeight/2);
					cameraX=(240-GameCanvas.screenWidth)/2;
					cameraY=(320-GameCanvas.screenHeight)/2;
					break;
				}
				break;
			case 9:
				switch(entry)
				{
				case 10:
					backgroundImage = GameCanvas.loadPng("map_pic03");
					this.spawnX = spawnX;
					this.spawnY = spawnY;
					hotspotCount=2;
					hotspots=new TextItem[hotspotCount];
					hotspots[0]=new TextItem();	hotspots[0].setup("时间", -1, 63, 152, 43);				
					hotspots[1]=new TextItem();hotspots[1].setup("退出",-1,14,116,40);
					GameCanvas.instance.gameScene.hero.setPosition(GameCanvas.screenWidth/2,GameCanvas.screenHeight/2);
					cameraX=(240-GameCanvas.screenWidth)/2;
					cameraY=(320-GameCanvas.screenHeight)/2;
					break;
				}
				break;
		}
	}
	public void draw()
	{
		// Drawing at the negated offset puts map column cameraX at screen x 0; with cameraX 32,
		// map pixel 32 lands on the screen's left edge.
		GameCanvas.drawImage(backgroundImage, -cameraX, -cameraY, 0);
	}
	public boolean isWalkable(int x, int y)
	{
		// The bounds are inclusive, so (240,320) passes this test. Any x past 240 or negative is
		// rejected before the boxes are checked.
		if(x<0||x>240||y<0||y>320)return false;
		// mapId must index collisionBoxes, so it must be set by loadMap to a value within that
		// table.
		for (int i = 0; i < collisionBoxes[mapId].length; i++)
		{
			int x1=collisionBoxes[mapId][i][0];
			int y1=collisionBoxes[mapId][i][1];
			int x2=collisionBoxes[mapId][i][2];
			int y2=collisionBoxes[mapId][i][3];
			// The test is strict on all sides, so box edges stay walkable. In map 0 the first box
			// is {0,0,240,144}: point (100,100) is blocked, but (100,144) is not.
			if((x>x1)&(x<x2)&(y>y1)&(y<y2))
				return false;
		}
		return true;
	}
	public void moveCamera(int cx,int cy)
	{
		// The offset is shifted by a relative step with no clamping; isOutOfBounds can test a
		// candidate offset first.
		cameraX+=cx;
		cameraY+=cy;
	}
	public void setCamera(int cx,int cy)
	{
		cameraX=cx;
		cameraY=cy;
	}
	public boolean isOutOfBounds(int x,int y)
	{
		// Tests a camera offset against the range that keeps the screen inside the 240 by 320 map.
		// A 176 by 208 screen allows x 0 to 64 and y 0 to 112, both ends included.
		if(x<0||x>240-GameCanvas.screenWidth||y<0||y>320-GameCanvas.screenHeight)return true;
		return false;
	}
	public void onEnter(){}
	public void onExit(){}
	/*
	 * 传入npc的帧数据，返回当前场景下匹配的npc数据
	 */
	public Sprite findNpcAt(int x,int y,int dir)//查询npc
	{
		Sprite aim=null;
		for (int i = 0; i < npcCount; i++) 
		{
			Sprite npcx = npcs[i];
			// This 32 by 32 box is kept only when facing is outside 0 to 3.
			int x1=npcx.x-16;int y1=npcx.y-16;int x2=npcx.x+16;int y2=npcx.y+16;
			// 方向0、1的判定框横向较宽，方向2、3的判定框纵向较高
			if(npcx.facing==0)
			 {x1=npcx.x-16;x2=npcx.x+16;y1=npcx.y-8;y2=npcx.y+8;
			 }else if(npcx.facing==1)
			 {x1=npcx.x-16;x2=npcx.x+16;y1=npcx.y-8;y2=npcx.y+8;
			 }else if(npcx.facing==2)
			 {x1=npcx.x-8;x2=npcx.x+8;y1=npcx.y-16;y2=npcx.y+16;
			 }else if(npcx.facing==3)
			 {x1=npcx.x-8;x2=npcx.x+8;y1=npcx.y-16;y2=npcx.y+16;
			 }
			// An NPC matches only when the searched direction equals its own facing. The test is
			// strict, so a point on the box edge misses, and the first match in array order wins.
			// For an NPC with x=100, y=50 and facing 0, the box is x 84..116 and y 42..58.
			if(dir==npcx.facing)
				if(x>x1&x<x2&y>y1&y<y2)
				{
					aim=npcx;
					break;
				}
		}
		return aim;
	}
	public Sprite findNpcById(int id)
	{
		Sprite aim=null;
		for (int i = 0; i <npcCount; i++) 
		{
			Sprite npcx = npcs[i];
			{
				// The first match is returned, or null when no NPC has that id or npcCount is 0.
				if(npcx.id==id)
				{
					aim=npcx;
					return aim;
				}
			}
		}
		return aim;
	}
	public void removeLastNpc()
	{
		// npcCount must be above 0. The sprite at the new count drops out of both lookups but
		// stays in the array.
		npcCount--;
		npcs[npcCount].update();
	}
	public void setHotspotPosition(int hotID,int posx,int posy)
	{
		// hotID must index a filled slot; in map 6, slots 9 and 10 are null.
		hotspots[hotID].x=posx;
		hotspots[hotID].y=posy;
	}
	public void drawHotspot(TextItem li)
	{
		// imageIndex is an index into npcImages, and -1 means the hotspot has no picture. x and y
		// are the map x and y of the picture's bottom centre, shifted by the camera offset.
		if(li.imageIndex!=-1)
		GameCanvas.drawImage(npcImages[li.imageIndex], li.x-cameraX, li.y-cameraY, Graphics.HCENTER | Graphics.BOTTOM);
	}
	public void drawHotspots()
	{
		for (int i = 0; i < hotspotCount; i++)
		{		
			// Returning at the first null slot also ends the loop, so every slot after a null one
			// is skipped even if it is filled.
			if(hotspots[i]==null)return;			
			drawHotspot(hotspots[i]);
		}
	}
	public void releaseImages()
	{
		// Only the references are dropped. Each handled loadMap case loads the background again,
		// but npcImages only in the cases that assign it.
		this.backgroundImage=null;
		this.npcImages=null;
	}
}
