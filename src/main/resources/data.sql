-- Reference rows the jobs need, read off the code. Load after schema.sql.

-- Ids 32, 143 and 168 are hard-coded for iron, diamond and netherite gear (Player.java:1498-1513);
-- masonry (roads), pulleysandgears and miningexplosives (blacksmith) and pilgrimage (nether portal) by name.
INSERT INTO technologies (id, name, required1Id, required2Id, era, description, coins, beakers) VALUES
(1, 'masonry', 0, 0, 1, 'Stone working, needed to build roads.', 500, 300),
(2, 'pulleysandgears', 1, 0, 1, 'Blacksmiths process 256 items an hour.', 1000, 600),
(3, 'miningexplosives', 2, 32, 2, 'Blacksmiths process 512 items an hour.', 3000, 1500),
(4, 'pilgrimage', 1, 0, 2, 'A city may open a nether portal.', 5000, 2500),
(32, 'ironworking', 0, 0, 1, 'Iron swords and armor may be used.', 1000, 600),
(143, 'diamondworking', 32, 0, 2, 'Diamond swords and armor may be used.', 4000, 2000),
(168, 'netheriteworking', 143, 0, 3, 'Netherite swords and armor may be used.', 10000, 5000);

-- tribalism for new civs, anarchy during a change, the rest as listed by /civ government (Civ.java:1584).
INSERT INTO governments (id, name, culturePercent, hammerPercent, beakerPercent, growthPercent, tradePercent, trommelPercent, cottagePercent, upkeepPercent) VALUES
(1, 'tribalism', 0, 0, 0, 0, 0, 0, 0, 0),
(2, 'anarchy', -25, -25, -25, -25, -25, 0, 0, 0),
(3, 'despotism', -10, 10, 0, 0, 0, 0, 0, 0),
(4, 'monarchy', 10, 0, 0, 0, 0, 0, 0, 10),
(5, 'communism', 0, 15, 0, 0, -10, 10, 0, 0),
(6, 'technocracy', -5, 0, 15, 0, 0, 0, 0, 0),
(7, 'mercantilism', 0, 0, 0, 0, 15, 0, 10, 0),
(8, 'republic', 0, 0, 5, 5, 5, 0, 0, 0),
(9, 'democracy', 10, 0, 0, 0, 0, 0, 10, -10);

-- chunkSize is the plot radius, totalChunks = 2r^2+2r+1, culturePointsNeeded is what reaching the level takes.
INSERT INTO cityLevels (level, chunkSize, totalChunks, culturePointsNeeded) VALUES
(1, 2, 13, 0), (2, 3, 25, 1000), (3, 4, 41, 3000), (4, 5, 61, 6000), (5, 6, 85, 10000),
(6, 7, 113, 15000), (7, 8, 145, 21000), (8, 9, 181, 28000), (9, 10, 221, 36000), (10, 11, 265, 45000);

-- One type per building class (name = lower-case class name). Sizes in chunks (sizeHigh in blocks);
-- upkeep is ceil(cost/10) a day; hammerCost must be > 0; quarry's maxCount is replaced by the civ's city count.
INSERT INTO buildingTypes (id, name, sizeDeep, sizeWide, sizeHigh, maxCount, cost, hammerCost, techRequired1Id, techRequired2Id, cityLevelRequired, maxHitPoints, isAWonder) VALUES
(1, 'townhall', 1, 1, 16, 1, 100, 200, 0, 0, 1, 500, 0),
(2, 'capitol', 1, 1, 16, 1, 1000, 1000, 0, 0, 2, 1000, 0),
(3, 'house', 1, 1, 16, 20, 20, 50, 0, 0, 1, 100, 0),
(4, 'farm', 1, 1, 16, 4, 50, 100, 0, 0, 1, 100, 0),
(5, 'granary', 1, 1, 16, 1, 100, 200, 0, 0, 1, 200, 0),
(6, 'cottage', 1, 1, 16, 6, 100, 150, 0, 0, 1, 200, 0),
(7, 'temple', 1, 1, 16, 1, 200, 300, 0, 0, 1, 300, 0),
(8, 'mine', 1, 1, 16, 2, 150, 200, 0, 0, 1, 200, 0),
(9, 'lumbermill', 1, 1, 16, 2, 150, 200, 0, 0, 1, 200, 0),
(10, 'quarry', 1, 1, 16, 1, 150, 200, 0, 0, 1, 200, 0),
(11, 'trommel', 1, 1, 16, 1, 300, 400, 2, 0, 2, 200, 0),
(12, 'bank', 1, 1, 16, 1, 400, 500, 0, 0, 2, 300, 0),
(13, 'library', 1, 1, 16, 1, 400, 500, 0, 0, 2, 300, 0),
(14, 'market', 1, 1, 16, 1, 300, 400, 0, 0, 2, 300, 0),
(15, 'pasture', 1, 1, 16, 2, 200, 300, 0, 0, 2, 200, 0),
(16, 'barracks', 1, 1, 16, 1, 400, 500, 0, 0, 2, 400, 0),
(17, 'warehouse', 1, 1, 16, 1, 200, 300, 0, 0, 2, 200, 0),
(18, 'windmill', 1, 1, 16, 2, 200, 300, 0, 0, 2, 200, 0),
(19, 'blacksmith', 1, 1, 16, 1, 300, 400, 32, 0, 2, 300, 0),
(20, 'monument', 1, 1, 16, 1, 100, 200, 0, 0, 1, 200, 0),
(21, 'shrine', 1, 1, 16, 1, 150, 200, 0, 0, 1, 200, 0),
(22, 'nursery', 1, 1, 16, 1, 200, 300, 0, 0, 2, 200, 0),
(23, 'arrowtower', 1, 1, 16, 4, 300, 400, 0, 0, 2, 500, 0),
(24, 'kitchen', 1, 1, 16, 1, 300, 400, 0, 0, 3, 200, 0),
(25, 'restaurant', 1, 1, 16, 1, 400, 500, 0, 0, 3, 200, 0),
(26, 'tavern', 1, 1, 16, 1, 300, 400, 0, 0, 3, 200, 0),
(27, 'motel', 1, 1, 16, 1, 300, 400, 0, 0, 3, 200, 0),
(28, 'bookmaker', 1, 1, 16, 1, 300, 400, 0, 0, 3, 200, 0),
(29, 'stable', 1, 1, 16, 1, 300, 400, 0, 0, 3, 200, 0),
(30, 'lighthouse', 1, 1, 16, 1, 400, 500, 0, 0, 3, 300, 0),
(31, 'shipyard', 1, 1, 16, 1, 500, 600, 0, 0, 3, 300, 0),
(32, 'soulchamber', 1, 1, 16, 1, 500, 600, 0, 0, 3, 300, 0),
(33, 'university', 1, 1, 16, 1, 800, 1000, 0, 0, 4, 400, 0),
(34, 'publicschool', 1, 1, 16, 1, 600, 800, 0, 0, 4, 300, 0),
(35, 'museum', 1, 1, 16, 1, 800, 1000, 0, 0, 4, 300, 0),
(36, 'arrowship', 1, 1, 16, 2, 400, 500, 0, 0, 4, 300, 0),
(37, 'tradeship', 1, 1, 16, 1, 500, 600, 0, 0, 4, 300, 0),
(38, 'tradeoutpost', 1, 1, 16, 1, 500, 600, 0, 0, 4, 300, 0),
(39, 'researchlab', 1, 1, 16, 1, 1200, 1500, 0, 0, 5, 400, 0),
(40, 'stadium', 1, 1, 16, 1, 1000, 1200, 0, 0, 5, 500, 0),
(41, 'greatpyramid', 2, 2, 16, 1, 5000, 5000, 1, 0, 5, 2000, 1),
(42, 'greatlibrary', 2, 2, 16, 1, 5000, 5000, 0, 0, 5, 2000, 1),
(43, 'hanginggardens', 2, 2, 16, 1, 5000, 5000, 0, 0, 5, 2000, 1);

-- buildingId 0 = the city itself. Quarry levels 2-4 take stone, iron and diamond picks (Quarry.java:188-197).
INSERT INTO cityUpgrades (id, name, buildingId, level, technologyId, coinCost, hammerCost) VALUES
(1, 'city level 2', 0, 2, 0, 1000, 200), (2, 'city level 3', 0, 3, 0, 2000, 400),
(3, 'city level 4', 0, 4, 0, 4000, 600), (4, 'city level 5', 0, 5, 0, 6000, 800),
(5, 'city level 6', 0, 6, 0, 8000, 1000), (6, 'city level 7', 0, 7, 0, 10000, 1200),
(7, 'city level 8', 0, 8, 0, 12000, 1400), (8, 'city level 9', 0, 9, 0, 14000, 1600),
(9, 'city level 10', 0, 10, 0, 16000, 1800),
(10, 'cottage level 2', 6, 2, 0, 1000, 200),
(11, 'temple level 2', 7, 2, 0, 1000, 200),
(12, 'mine level 2', 8, 2, 0, 1000, 200),
(13, 'lumbermill level 2', 9, 2, 0, 1000, 200),
(14, 'quarry level 2', 10, 2, 0, 500, 100),
(15, 'quarry level 3', 10, 3, 32, 1500, 300),
(16, 'quarry level 4', 10, 4, 143, 3000, 600),
(17, 'trommel level 2', 11, 2, 0, 1000, 200),
(18, 'bank level 2', 12, 2, 0, 1000, 200),
(19, 'library level 2', 13, 2, 0, 1000, 200),
(20, 'pasture level 2', 15, 2, 0, 1000, 200);

-- Cottages take one food of hardness 1 and 2, two of 3 and one of 4; settlers and restaurants one of 4.
INSERT INTO foods (id, name, modId, hardness) VALUES
(1, 'bread', 'minecraft', 1), (2, 'baked_potato', 'minecraft', 2), (3, 'cooked_beef', 'minecraft', 3),
(4, 'cooked_porkchop', 'minecraft', 3), (5, 'pumpkin_pie', 'minecraft', 4);

-- Rows 1-14: the biome categories (modId ''), which hold the stats for every biome of that category.
-- Gem tools pick from the rows after the first 14 (GemsManager.java:108, 783). crops: short crop names, no spaces.
INSERT INTO biomes (id, category, modId, name, hammers, beakers, growth, happiness, gemMaxHeight, crops) VALUES
(1, '', '', 'taiga', 1.2, 0.8, 0.8, 0.9, 40, ''),
(2, '', '', 'extreme_hills', 1.5, 0.8, 0.5, 0.8, 40, ''),
(3, '', '', 'jungle', 0.8, 1.2, 1.3, 0.7, 40, ''),
(4, '', '', 'mesa', 1.3, 0.9, 0.5, 0.8, 40, ''),
(5, '', '', 'plains', 1, 1, 1.2, 1, 40, ''),
(6, '', '', 'savanna', 0.9, 1, 1.1, 1, 40, ''),
(7, '', '', 'icy', 0.6, 1.2, 0.4, 0.6, 40, ''),
(8, '', '', 'beach', 0.7, 1.1, 0.8, 1.2, 40, ''),
(9, '', '', 'forest', 1.2, 1, 1, 1, 40, ''),
(10, '', '', 'ocean', 0.5, 1.3, 0.8, 1, 40, ''),
(11, '', '', 'desert', 0.8, 1.1, 0.4, 0.6, 40, ''),
(12, '', '', 'river', 0.8, 1.2, 1.3, 1.2, 40, ''),
(13, '', '', 'swamp', 0.7, 1, 1.1, 0.7, 40, ''),
(14, '', '', 'mushroom', 0.6, 1.4, 0.8, 1.1, 40, ''),
(15, 'plains', 'minecraft', 'plains', 1, 1, 1, 1, 40, 'wheat,carrot,potato,beetroot'),
(16, 'forest', 'minecraft', 'forest', 1, 1, 1, 1, 40, 'wheat,potato,sweet_berry_bush'),
(17, 'river', 'minecraft', 'river', 1, 1, 1, 1, 30, 'wheat,carrot,beetroot,melon_stem'),
(18, 'desert', 'minecraft', 'desert', 1, 1, 1, 1, 40, ''),
(19, 'ocean', 'minecraft', 'ocean', 1, 1, 1, 1, 30, ''),
(20, 'taiga', 'minecraft', 'taiga', 1, 1, 1, 1, 40, 'potato,beetroot,sweet_berry_bush'),
(21, 'jungle', 'minecraft', 'jungle', 1, 1, 1, 1, 40, 'carrot,melon_stem,soybean'),
(22, 'extreme_hills', 'minecraft', 'mountains', 1, 1, 1, 1, 60, 'potato');

-- ids from 0, as GemsManager.chooseBiomes writes them; the villager and tavern rumours need at least one row.
INSERT INTO gemBiomes (id, gem, biome, yLevel) VALUES
(0, 'ruby', 'minecraft:mountains', 30), (1, 'opal', 'minecraft:desert', 20),
(2, 'sapphire', 'minecraft:ocean', 15), (3, 'tanzanite', 'minecraft:taiga', 25);

-- bonusName is a bonus City.getBonusSum reads; buffs are matched by name; one land and one water type at least.
INSERT INTO tradeGoodBuffs (id, name, description, bonusName, bonusAmount, stackableCnt) VALUES
(1, 'richtrade', '+10% trade income', 'tradeGoodIncomePercent', 10, 2),
(2, 'hardwork', '+5% hammers', 'hammerPercent', 5, 2),
(3, 'festivals', '+5 happiness', 'tradeGoodHappiness', 5, 3);
INSERT INTO tradeGoodTypes (id, name, coins, isWaterGood, buffs, iconKey) VALUES
(1, 'Gold', 50, 0, 'richtrade', 'minecraft:gold_ingot'),
(2, 'Timber', 30, 0, 'hardwork', 'minecraft:oak_log'),
(3, 'Fish', 40, 1, 'festivals', 'minecraft:cod');

-- A MARKET<id> sign over a chest picks the type; at most 54 keys per type.
INSERT INTO marketChestTypes (id, name, marketItemKeys) VALUES
(1, 'farm goods', 'minecraft:wheat,minecraft:carrot,minecraft:potato,minecraft:bread'),
(2, 'ores', 'minecraft:coal,minecraft:iron_ingot,minecraft:gold_ingot,minecraft:diamond');
INSERT INTO marketItems (id, itemKey, commonName, amount, salePrice, enabled, sellable, buyable, refillDailyAmount, totalSold, totalBought, highVolume) VALUES
(1, 'minecraft:wheat', '', 256, 5, 1, 1, 1, 64, 0, 0, 0), (2, 'minecraft:carrot', '', 256, 5, 1, 1, 1, 64, 0, 0, 0),
(3, 'minecraft:potato', '', 256, 5, 1, 1, 1, 64, 0, 0, 0), (4, 'minecraft:bread', '', 128, 12, 1, 1, 1, 32, 0, 0, 0),
(5, 'minecraft:coal', '', 256, 8, 1, 1, 1, 64, 0, 0, 0), (6, 'minecraft:iron_ingot', '', 128, 30, 1, 1, 1, 32, 0, 0, 0),
(7, 'minecraft:gold_ingot', '', 64, 60, 1, 1, 1, 16, 0, 0, 0), (8, 'minecraft:diamond', '', 16, 300, 1, 1, 1, 4, 0, 0, 0);

-- Every code Player.hasSkill / needLevelForSkill asks for; role = a playerRoles name, level = role level needed.
INSERT INTO roleSkills (id, role, level, name, code, description, `value`) VALUES
(1, 'miner', 1, 'More Stone', 'moreStoneDrops', 'More stone drops.', 0),
(2, 'miner', 3, 'More Ore', 'moreOreDrops', 'More ore drops.', 0),
(3, 'miner', 5, 'Trencher', 'trencher', 'Breaks stone around the mined block.', 0),
(4, 'miner', 8, 'More Gems', 'moreGemDrops', 'More gem drops.', 0),
(5, 'woodcutter', 1, 'More Logs', 'moreLogDrops', 'More log drops.', 0),
(6, 'woodcutter', 2, 'More Saplings', 'moreSaplingDrops', 'More sapling drops.', 0),
(7, 'woodcutter', 3, 'Free Stripping', 'freeStripping', 'Strip logs for free.', 0),
(8, 'woodcutter', 4, 'Leaf Stripper', 'leafStripper', 'Clears leaves fast.', 0),
(9, 'woodcutter', 5, 'Break More Logs', 'breakMoreLogs', 'Fells more of the tree.', 0),
(10, 'woodcutter', 6, 'Dead Tree Planting', 'deadTreePlanting', 'Replants felled trees.', 0),
(11, 'farmer', 1, 'Less Crop Breaking', 'lessCropBreaking', 'Crops break less often.', 0),
(12, 'farmer', 2, 'Bonemeal Spreader', 'bonemealSpreader', 'Bonemeal spreads to nearby crops.', 0),
(13, 'farmer', 3, 'Less Fruit Breaking', 'lessFruitBreaking', 'Fruit breaks less often.', 0),
(14, 'farmer', 4, 'Better Basic Crops 1', 'betterBasicCrops1', '+1 coin selling crops.', 0),
(15, 'farmer', 8, 'Better Basic Crops 2', 'betterBasicCrops2', '+1 coin selling crops.', 0),
(16, 'farmer', 12, 'Better Basic Crops 3', 'betterBasicCrops3', '+1 coin selling crops.', 0),
(17, 'farmer', 16, 'Better Basic Crops 4', 'betterBasicCrops4', '+2 coins selling crops.', 0),
(18, 'hunter', 1, 'Fish Traps', 'fishTraps', 'Set fish traps.', 0),
(19, 'hunter', 2, 'Hunting Coins', 'huntingCoins', 'Coins from kills.', 0),
(20, 'hunter', 3, 'More Mob Drops', 'moreMobDrops', 'More mob drops.', 0),
(21, 'hunter', 4, 'Hunter Bows', 'hunterBows', 'May use bows.', 0),
(22, 'hunter', 5, 'Hunters Armor', 'huntersArmor', 'May wear special armor.', 0),
(23, 'hunter', 10, 'Centipede Armor', 'centipedeArmor', 'May wear centipede armor.', 0),
(24, 'fighter', 1, 'Attack Damage', 'fighterAttackDamage', 'More melee damage.', 0),
(25, 'fighter', 2, 'Defense', 'fighterDefense', 'Takes less damage.', 0),
(26, 'fighter', 3, 'Fighter Bows', 'fighterBows', 'May use bows.', 0),
(27, 'fighter', 3, 'Kill Money', 'killMoney', 'Takes coins from killed players.', 0),
(28, 'fighter', 4, 'Shields', 'fighterShields', 'May use shields.', 0),
(29, 'fighter', 5, 'Fast Respawn', 'fighterRespawn', 'Shorter war respawn.', 0),
(30, 'mage', 3, 'TP Home', 'freeTPToHome', 'Teleport spells.', 0),
(31, 'mage', 5, 'Charge Set 1', 'chargeSet1', 'Cast charge set 1.', 0),
(32, 'mage', 10, 'Charge Set 2', 'chargeSet2', 'Cast charge set 2.', 0),
(33, 'mage', 15, 'Charge Set 3', 'chargeSet3', 'Cast charge set 3.', 0),
(34, 'mage', 20, 'Charge Set 4', 'chargeSet4', 'Cast charge set 4.', 0),
(35, 'priest', 1, 'Heal', 'priestHeal', 'Heal a player.', 0),
(36, 'priest', 3, 'Resist', 'priestResist', 'Give resistance.', 0),
(37, 'priest', 5, 'Regeneration', 'priestRegeneration', 'Regenerate nearby civ members.', 0),
(38, 'priest', 7, 'Spawn Zombie', 'spawnZombie', 'Summon a zombie at an enemy.', 0),
(39, 'priest', 9, 'Spawn Skeleton', 'spawnSkeleton', 'Summon a skeleton at an enemy.', 0),
(40, 'thief', 1, 'Pickpocket', 'pickpocket', 'Steal coins from a player.', 0),
(41, 'thief', 2, 'Pick Lock Door', 'pickLockDoor', 'Open locked doors.', 0),
(42, 'thief', 3, 'Pick Lock Chest', 'pickLockChest', 'Open locked chests.', 0),
(43, 'thief', 4, 'Spy City', 'spyCity', 'Spy on a city.', 0),
(44, 'thief', 5, 'Spy Research', 'spyResearch', 'Spy on a civ''s research.', 0),
(45, 'thief', 6, 'Rob House', 'robHouse', 'Rob a house.', 0),
(46, 'thief', 7, 'Steal City Money', 'stealCityMoney', 'Steal city coins.', 0),
(47, 'thief', 8, 'Steal Tech', 'stealTech', 'Steal a technology.', 0),
(48, 'thief', 10, 'Sabotage Wonder', 'sabotageWonder', 'Sabotage a wonder.', 0),
(49, 'explorer', 2, 'More Gem Rumors', 'moreGemRumors', 'Villagers tell more gem rumors.', 0);

-- Every code passed to hasPolicy (codes are lower case; the lookup ignores case). Id 23 is hard-coded
-- (TradeGoodsManager.java:877). level = main city level needed; category 'war' uses the war slots (level 5+).
INSERT INTO policies (id, code, name, description, category, level, enabled) VALUES
(1, 'cheaptech', 'Cheap Tech', 'Research costs 5% less.', '', 2, 1),
(2, 'focusedresearchers', 'Focused Researchers', '+10% beakers.', '', 2, 1),
(3, 'focusedbuilders', 'Focused Builders', '+10% hammers.', '', 2, 1),
(4, 'focusedculture', 'Focused Culture', '+10% culture.', '', 2, 1),
(5, 'extrahammers', 'Extra Hammers', '+0.2 hammers on poor plots.', '', 2, 1),
(6, 'extrabeakers', 'Extra Beakers', '+0.25 beakers on poor plots.', '', 2, 1),
(7, 'extrahappiness', 'Extra Happiness', '+0.1 happiness on unhappy plots.', '', 2, 1),
(8, 'moarxp', 'Moar XP', '+10% player experience.', '', 2, 1),
(9, 'wellfedcitizens', 'Well Fed Citizens', '+10% cottage coins.', '', 2, 1),
(10, 'highways', 'Highways', 'Roads need no slabs.', '', 2, 1),
(11, 'urbanization', 'Urbanization', 'City upgrades cost a third.', '', 3, 1),
(12, 'bigculture', 'Big Culture', '+20% culture.', '', 3, 1),
(13, 'theaterculture', 'Theater Culture', '+50 culture an hour.', '', 3, 1),
(14, 'riverviews', 'River Views', 'Culture from river plots.', '', 3, 1),
(15, 'oceanworkers', 'Ocean Workers', '+0.2 hammers on ocean plots.', '', 3, 1),
(16, 'sanddunes', 'Sand Dunes', '+0.1 happiness on desert plots.', '', 3, 1),
(17, 'treehouses', 'Tree Houses', '+0.1 happiness on jungle plots.', '', 3, 1),
(18, 'bigpicks', 'Big Picks', 'Quarries use 25% more picks an hour.', '', 3, 1),
(19, 'cleantrommel', 'Clean Trommel', 'Trommels drop most of their dirt.', '', 3, 1),
(20, 'emptylumbermills', 'Empty Lumbermills', 'Unfed lumbermills keep their level points.', '', 3, 1),
(21, 'hungrymines', 'Hungry Mines', 'Unfed mines keep their level points.', '', 3, 1),
(22, 'richtrades', 'Rich Trades', '+10% trade income.', '', 3, 1),
(23, 'internationaltradingcompany', 'International Trading Company', '+3% trade income for every civ holding it.', '', 4, 1),
(24, 'richmarkets', 'Rich Markets', 'Your market pays 1 coin more for goods over 10.', '', 4, 1),
(25, 'goldgoldgold', 'Gold Gold Gold', '+10% bank rate.', '', 4, 1),
(26, 'refining', 'Refining', 'Blacksmiths process 25% more.', '', 4, 1),
(27, 'sweatyman', 'Sweaty Man', 'A working blacksmith gives 100 hammers.', '', 4, 1),
(28, 'cheaplabor', 'Cheap Labor', 'Windmills and trommels work 50% more at triple upkeep.', '', 4, 1),
(29, 'seediness', 'Seediness', 'Windmills plant 25% more.', '', 4, 1),
(30, 'waterwheel', 'Water Wheel', 'Windmills near a river plant double.', '', 4, 1),
(31, 'flavoring', 'Flavoring', 'Cottages eat 50% more for 25% more coins under consumption bonuses.', '', 4, 1),
(32, 'happymeal', 'Happy Meal', 'Cottages run 3 more times a day.', '', 4, 1),
(33, 'protectedplots', 'Protected Plots', 'No monsters spawn on bought plots.', '', 4, 1),
(34, 'fastmarkets', 'Fast Markets', 'Travel to spawn lands at the market.', '', 4, 1),
(35, 'biomesoplenty', 'Biomes O Plenty', 'Happiness from distinct biomes with a capitol.', '', 5, 1),
(36, 'giddyhappy', 'Giddy Happy', '+8% happiness with a capitol.', '', 5, 1),
(37, 'scientificbreakthrough', 'Scientific Breakthrough', '+100 beakers an hour per era.', '', 5, 1),
(38, 'bigbooks', 'Big Books', 'Library enchantments 30% cheaper.', '', 5, 1),
(39, 'smartshooters', 'Smart Shooters', 'Arrow towers aim better.', 'war', 5, 1),
(40, 'burnburnburn', 'Burn Burn Burn', 'Loot 3 more chests and break 2 more blocks in war.', 'war', 5, 1),
(41, 'pillager', 'Pillager', 'Coins for destroying enemy buildings.', 'war', 5, 1);

-- The Spawn civ and city: rankAllCivs sizes its array civs.size()-1 and skips Spawn (Civ.java:1970);
-- war respawn goes to the Spawn city's soulchamber (Player.java:900-916); hourly trade income needs its
-- townhall (City.java:1274-1279). Placed where /player tp spawn lands (139,70,-125 = chunk 8,-8).
INSERT INTO civs (id, name, chunkx, chunky, chunkz, government, governmentTimeStart) VALUES
(1, 'Spawn', 8, 4, -8, 'tribalism', '2021-01-01 08:00:01');
INSERT INTO cities (id, name, chunkX, chunkY, chunkZ, civId, level) VALUES (1, 'Spawn', 8, 4, -8, 1, 1);
INSERT INTO cityPlots (id, cityId, chunkX, chunkZ, bought, biome) VALUES
(1, 1, 8, -8, 1, 'minecraft:plains'), (2, 1, 9, -8, 1, 'minecraft:plains');
INSERT INTO buildings (id, name, cityId, startPos, endPos, minPos, maxPos, buildingFacing, buildHammers, timeStarted, timeCompleted, buildPercentDone, buildYLevel, level, hitPoints) VALUES
(1, 'townhall', 1, '128,64,-128', '128,64,-128', '128,64,-128', '143,79,-113', 0, 200, '2021-01-01 08:00:01', '2021-01-01 08:00:01', 100, 16, 1, 500),
(2, 'soulchamber', 1, '144,64,-128', '144,64,-128', '144,64,-128', '159,79,-113', 0, 600, '2021-01-01 08:00:01', '2021-01-01 08:00:01', 100, 16, 1, 300);
