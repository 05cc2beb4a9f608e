package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Splits the molecule's atoms into separate groups for layout: ring systems, terminal atoms, fused
 * systems from the ring-chain finder, chains of flexible atoms, two-atom bridges, and whatever
 * atoms are left. The getters return useful content only after partition() has run.
 */
public final class RingSystemPartition
{
    private final Molecule2 molecule;
    
    private final ArrayList ringSystems;
    private final ArrayList terminals;
    private final ArrayList fusedSystems;
    private final ArrayList bridgeSystems;
    private final ArrayList bridges;
    private final ArrayList atoms;
    
    /**
     * Set once at construction, when every list except atoms is empty and ringMap has no entries.
     * It therefore equals the molecule's atom count at that moment and does not follow later
     * partitioning.
     */
    private final int size;
    
    /**
     * Maps each atom to the atom list of the group it is placed with. It is filled by buildRingMap
     * after all extraction steps.
     */
    private final HashMap ringMap;
    
    protected RingSystemPartition(Molecule2 molecule)
    {
        super();
        
        this.molecule = molecule;
        
        // A copy of the molecule's atom list. Each extraction step removes atoms from it, so after
        // partition() it holds only the atoms that fell into no other group.
        this.atoms = new ArrayList(molecule.getAtoms());
        this.ringSystems = new ArrayList();
        this.terminals = new ArrayList();
        this.fusedSystems = new ArrayList(molecule.getRings().size());
        this.bridgeSystems = new ArrayList();
        this.bridges = new ArrayList();
        this.ringMap = new HashMap(molecule.getAtoms().size());
        
        this.size = (this.ringSystems.size() + this.atoms.size() + this.terminals.size()
                + this.fusedSystems.size() + this.bridgeSystems.size()
                + this.bridges.size() + this.ringMap.size());
    }
    
    /**
     * The steps run in a fixed order, and each extraction removes its atoms from the shared list,
     * so a later step only sees what earlier ones left. A second call appends to the lists already
     * filled.
     */
    public final void partition()
    {
        // The reset lets the search below treat every atom as unreached; placed atoms are still
        // skipped.
        for(Iterator it = this.atoms.iterator(); it.hasNext();) {
            ((Atom4)it.next()).setVisited(false);
        }
        
        // A breadth-first search over bonds collects each connected group of unplaced atoms. Every
        // unplaced atom ends up in exactly one group and stays marked visited afterwards.
        for(Iterator it = this.atoms.iterator(); it.hasNext();) {
            Atom4 current = (Atom4)it.next();
            
            if(!current.isVisited() && !current.isPlaced())
            {
                final ArrayList ringSystem = new ArrayList();
                KeyQueue q = new KeyQueue();
                ringSystem.add(current);
                
                current.setVisited(true);
                q.offer(current);
                
                while(!q.isEmpty()) {
                    Atom4 atom = (Atom4)q.remove();
                    
                    for(Iterator successors = atom.getBonds().iterator(); successors.hasNext();) {
                        Object otherAtom = ((Bond2)successors.next()).getOtherAtom(atom);
                        
                        // The search never crosses a placed atom, so unplaced atoms joined only
                        // through placed atoms land in different groups.
                        if((!((Atom4)otherAtom).isVisited()) && (!((Atom4)otherAtom).isPlaced())) {
                            ringSystem.add(otherAtom);
                            
                            ((Atom4)otherAtom).setVisited(true);
                            q.offer(otherAtom);
                        }
                    }
                }
                
                this.ringSystems.add(ringSystem);
            }
        }
        
        // a ring system is only kept if no ring of its atoms contains a visited atom
        for(Iterator it = this.ringSystems.iterator(); it.hasNext();) {
            final ArrayList ringSystem = (ArrayList)it.next();
            
            boolean validRingSystem = true;
            
            for(Iterator it2 = ringSystem.iterator(); it2.hasNext();) {
                for(Iterator it3 = ((Atom4)it2.next()).getRings().iterator(); it3.hasNext();) {
                    for(Iterator it4 = ((Ring)it3.next()).getAtoms().iterator(); it4.hasNext();) {
                        if(((Atom4)it4.next()).isVisited()) {
                            validRingSystem = false;
                            break;
                        }
                    }
                    
                    if(!validRingSystem) {
                        break;
                    }
                }
                
                if(!validRingSystem) {
                    break;
                }
            }
            
            if(validRingSystem)
            {
                for(Iterator it2 = ringSystem.iterator(); it2.hasNext();) {
                    // Atoms of a kept system leave the list, so the later steps cannot claim them
                    // again.
                    this.atoms.remove(it2.next());
                }
            }
            else {
                // A rejected system is emptied here rather than removed, because removing from
                // ringSystems while its iterator is open would throw
                // ConcurrentModificationException.
                ringSystem.clear();
            }
        }
        
        // The loop runs backwards so that removing index i does not shift entries not yet checked.
        for(int i = (this.ringSystems.size() - 1); i >= 0; i--) {
            if(((ArrayList)this.ringSystems.get(i)).isEmpty()) {
                this.ringSystems.remove(i);
            }
        }
        
        // Terminals leave the list first. The chain and bridge steps only test and take atoms
        // still in the list, so a single-bonded atom cannot end up in a flexible chain or a
        // bridge.
        extractTerminals(this.atoms);
        
        extractSpiroSystems(this.atoms);
        extractFusedSystems(this.atoms);
        extractBridges(this.atoms);
        
        // Built last, once every group is final.
        buildRingMap();
    }
    
    /**
     * A later put replaces an earlier one for the same atom. Where an atom sits in several groups,
     * the last loop that reaches it wins: fused systems override bridges, bridges override bridge
     * systems, and so on back to ring systems.
     */
    private void buildRingMap()
    {
        for(Iterator it = this.ringSystems.iterator(); it.hasNext();) {
            final ArrayList ringSystem = (ArrayList)it.next();
            
            for(Iterator it2 = ringSystem.iterator(); it2.hasNext();) {
                this.ringMap.put(it2.next(), ringSystem);
            }
        }
        
        for(Iterator it = this.terminals.iterator(); it.hasNext();) {
            final Atom4 terminal = (Atom4)it.next();
            
            // Single atoms map to a one-element list, so every lookup yields a list and callers
            // need no special case for them.
            final ArrayList terminalList = new ArrayList(1);
            terminalList.add(terminal);
            
            this.ringMap.put(terminal, terminalList);
        }
        
        for(Iterator it = this.atoms.iterator(); it.hasNext();) {
            final Atom4 atom = (Atom4)it.next();
            
            final ArrayList atomList = new ArrayList(1);
            atomList.add(atom);
            
            this.ringMap.put(atom, atomList);
        }
        
        for(Iterator it = this.bridgeSystems.iterator(); it.hasNext();) {
            final ArrayList bridgeSystem = (ArrayList)it.next();
            
            for(Iterator it2 = bridgeSystem.iterator(); it2.hasNext();) {
                this.ringMap.put(it2.next(), bridgeSystem);
            }
        }
        
        for(Iterator it = this.bridges.iterator(); it.hasNext();) {
            final DrawableBond bridge = (DrawableBond)it.next();
            
            // Both ends share one list, so a lookup from either atom yields the pair.
            final ArrayList bridgeList = new ArrayList(2);
            bridgeList.add(bridge.getFirstAtom());
            bridgeList.add(bridge.getSecondAtom());
            
            this.ringMap.put(bridge.getFirstAtom(), bridgeList);
            this.ringMap.put(bridge.getSecondAtom(), bridgeList);
        }
        
        for(Iterator it = this.fusedSystems.iterator(); it.hasNext();) {
            final ArrayList fusedSystem = (ArrayList)it.next();
            
            // Fused rings share atoms, so atoms are collected without duplicates. Two six-membered
            // rings sharing one bond give 10 atoms, not 12. Because contains is a linear scan,
            // this step is quadratic in system size.
            final ArrayList<Atom4> fusedList = new ArrayList<Atom4>();
            
            for(Iterator it2 = fusedSystem.iterator(); it2.hasNext();) {
                for(Iterator it3 = ((Ring)it2.next()).getAtoms().iterator(); it3.hasNext();) {
                    final Object atom = it3.next();
                    
                    if(!fusedList.contains(atom)) {
                        fusedList.add((Atom4)atom);
                    }
                }
            }
            
            for(Iterator it2 = fusedList.iterator(); it2.hasNext();) {
                this.ringMap.put(it2.next(), fusedList);
            }
        }
    }
    
    /**
     * Extracts bonds between two remaining atoms as bridges
     */
    private void extractBridges(ArrayList atoms)
    {
        // A candidate has exactly one bond to an atom still in the list. An atom with no bonds
        // compares against -1 and is never a candidate.
        final ArrayList<Atom4> bridgeCandidates = new ArrayList<Atom4>();
        
        for(Iterator it = atoms.iterator(); it.hasNext();) {
            final Atom4 atom = (Atom4)it.next();
            
            // count the neighbors that are not among the remaining atoms
            int neighborNotPartOfAnyRing = 0;
            
            for(Iterator it2 = atom.getBonds().iterator(); it2.hasNext();) {
                if(!atoms.contains(((Bond2)it2.next()).getOtherAtom(atom))) {
                    neighborNotPartOfAnyRing++;
                }
            }
            
            // if all but one neighbor are not among the remaining atoms,
            // mark the atom as potential bridge
            if(neighborNotPartOfAnyRing == (atom.getBonds().size() - 1)) {
                bridgeCandidates.add(atom);
            }
        }
        
        // Candidates are handled in list order. Both ends of each accepted bond leave the list, so
        // a candidate whose partner was taken earlier finds no bridge. The resulting bridges
        // therefore depend on the order of the atom list.
        for(Iterator it = bridgeCandidates.iterator(); it.hasNext();) {
            final Atom4 candidate = (Atom4)it.next();
            
            // skip candidates already removed by an earlier bridge
            if(atoms.contains(candidate)) {
                for(Iterator it2 = candidate.getBonds().iterator(); it2.hasNext();) {
                    final Bond2 bond = (Bond2)it2.next();
                    
                    // the bond joins the candidate to another remaining
                    // atom, therefore it is a bridge bond
                    if(atoms.contains(bond.getOtherAtom(candidate))) {
                        // store the bridge in a separate list
                        this.bridges.add((DrawableBond)bond);
                        
                        // both atoms of the bridge are no longer
                        // treated as remaining atoms
                        atoms.remove(bond.getStart());
                        atoms.remove(bond.getEnd());
                    }
                }
            }
        }
    }
    
    /**
     * Extracts the longest chains of flexible atoms from the atom list
     * as bridge systems until no chain is left
     */
    private void extractFusedSystems(ArrayList atoms)
    {
        // Each round removes one chain of at least three atoms, so the loop ends after at most one
        // round per three atoms.
        boolean found = true;
        
        while(found) {
            final ArrayList<Atom4> flexibleOnRing = new ArrayList<Atom4>();
            
            // select flexible atoms that have exactly one flexible
            // neighbor among the remaining atoms (chain ends)
            for(Iterator it = atoms.iterator(); it.hasNext();) {
                final Atom4 atom = (Atom4)it.next();
                
                if(isFlexibleAtom(atom)) {
                    int terminalNeighbors = 0;
                    
                    for(Iterator it2 = atom.getBonds().iterator(); it2.hasNext();) {
                        final Atom4 neighbor = (Atom4)((Bond2)it2.next()).getOtherAtom(atom);
                        
                        if(!atoms.contains(neighbor) || !isFlexibleAtom(neighbor)) {
                            terminalNeighbors++;
                        }
                    }
                    
                    if(terminalNeighbors == (atom.getBonds().size() - 1)) {
                        flexibleOnRing.add(atom);
                    }
                }
            }
            
            // build all chains of flexible remaining atoms
            // for all the atoms we previously found
            final ArrayList<ArrayList> chains = new ArrayList<ArrayList>();
            
            // Depth-first search through the extendables stack enumerates every maximal simple
            // path of flexible remaining atoms from each chain end. The number of paths can grow
            // exponentially where chains branch.
            for(Iterator it = flexibleOnRing.iterator(); it.hasNext();) {
                final Atom4 start = (Atom4)it.next();
                
                final ArrayList<ArrayList> extendables = new ArrayList<ArrayList>();
                
                // push initial atom as a new extendable chain
                final ArrayList initChain = new ArrayList(1);
                initChain.add(start);
                extendables.add(initChain);
                
                // try to extend all chains until none of the chains
                // can be extended anymore
                while(!extendables.isEmpty())
                {
                    // pop the chain we wanna work on
                    final ArrayList chain = (ArrayList)extendables.remove(extendables.size() - 1);
                    
                    // get the last atom of it
                    final Atom4 lastAtom = (Atom4)chain.get(chain.size() - 1);
                    
                    // iterate over the last atom's neighbors to find 
                    // neighbors that can extend the chain
                    boolean extended = false;
                    
                    for(Iterator it2 = lastAtom.getBonds().iterator(); it2.hasNext();) {
                        final Atom4 neighbor = (Atom4)((Bond2)it2.next()).getOtherAtom(lastAtom);
                        
                        if(!chain.contains(neighbor) 
                                && (atoms.contains(neighbor)) 
                                && isFlexibleAtom(neighbor)) {
                            // found a neighbor that can extend the actual chain, thus we
                            // extend the chain
                            
                            // create the fork
                            final ArrayList fork = new ArrayList(chain.size() + 1);
                            fork.addAll(chain);
                            
                            // extend the fork
                            fork.add(neighbor);
                            
                            // submit the fork
                            extendables.add(fork);
                            
                            extended = true;
                        }
                    }
                    
                    // no more extensions, add chain to chain list
                    if(!extended) {
                        // we don't accept short chains, thus we should
                        // not count them
                        if(chain.size() >= 3) {
                            // Dropping chains of one or two atoms means two directly bonded
                            // flexible atoms never form a bridge system on their own.
                            chains.add(chain);
                        }
                    }
                }
            }
            
            // find largest chain
            ArrayList largest = null;
            
            for(final Iterator it = chains.iterator(); it.hasNext();) {
                final ArrayList chain = (ArrayList)it.next();
                
                // The strict comparison keeps the first of equally long chains, so the result
                // depends on atom and bond order.
                if((largest == null) || chain.size() > largest.size()) {
                    largest = chain;
                }
            }
            
            if(largest == null) {
                found = false;
            }
            else {
                // Removing the chain makes the next round look for chain ends only among the atoms
                // still left.
                atoms.removeAll(largest);
                
                this.bridgeSystems.add(largest);
            }
        }
    }
    
    /**
     * An element missing from ElementMap yields null, matches none of the four elements, and is
     * not flexible. Example: a carbon bonded to two carbons and two fluorines has four heavy
     * neighbours and two halogens, so it is flexible; with only one fluorine it is not.
     */
    private static boolean isFlexibleAtom(Atom4 atom)
    {
        boolean flexible = false;
        
        // get the element of the atom
        final Element2 se = (Element2)ElementMap.elements.get(atom.getName());
        
        // build criteria for flexibility:
        //  - carbon, oxygen, nitrogen, sulfur
        //  - no charge
        //  - no bond of higher order than double
        //  - fewer than four heavy neighbors, or carbon with four heavy
        //    neighbors of which at least two are halogens
        if((se == Element2.CARBON) || (se == Element2.NITROGEN)
                || (se == Element2.OXYGEN) || (se == Element2.SULFUR))
        {
            // The comparison is exact, so any nonzero charge, however small, makes the atom
            // inflexible.
            final boolean isUncharged = (atom.getCharge() == 0F);
            
            boolean isDoubleBondSystem = false;
            
            int heavyNeighborCount = 0;
            int halogenNeighborCount = 0;
            
            for(Iterator it2 = atom.getBonds().iterator(); it2.hasNext();) {
                final Bond2 bond = (Bond2)it2.next();
                
                if(bond.getOrder().getValue() > BondOrder.DOUBLE.getValue()) {
                    isDoubleBondSystem = true;
                }
                
                // Hydrogens do not count as heavy neighbours, so a methyl carbon bonded to one
                // carbon has a heavy count of one.
                if(!bond.getOtherAtom(atom).getName().equals(Element2.HYDROGEN.getSymbol())) {
                    heavyNeighborCount++;
                }
                
                if(bond.getOtherAtom(atom).getName().equals(Element2.FLUORINE.getSymbol()) 
                        || bond.getOtherAtom(atom).getName().equals(Element2.CHLORINE.getSymbol()) 
                        || bond.getOtherAtom(atom).getName().equals(Element2.BROMINE.getSymbol()) 
                        || bond.getOtherAtom(atom).getName().equals(Element2.IODINE.getSymbol())) {
                    halogenNeighborCount++;
                }
            }
            
            flexible = (isUncharged) && (!isDoubleBondSystem) 
                    && (((se == Element2.CARBON) && (heavyNeighborCount == 4)
                    && (halogenNeighborCount >= 2)) || (heavyNeighborCount < 4));
        }
        
        return flexible;
    }
    
    /**
     * Moves every atom with exactly one bond into terminals. The loop runs backwards so removals
     * do not shift indices still to be visited; as a result, terminals end up in reverse list
     * order.
     */
    private void extractTerminals(ArrayList atoms)
    {
        for(int i = atoms.size() - 1; i >= 0; i--) {
            final Atom4 atom = (Atom4)atoms.get(i);
            
            if(atom.getBonds().size() == 1) {
                this.terminals.add(atoms.remove(i));
            }
        }
    }
    
    
    /**
     * Ring chains become fused systems. A spiro chain is instead split into one fused system per
     * part, and its spiro atoms get the "clean_spiro" property, which CoordinateGenerator checks
     * when placing groups.
     */
    private void extractSpiroSystems(ArrayList atoms)
    {
        final RingChainFinder cf = new RingChainFinder(this.molecule);
        
        final ArrayList ringChains = cf.find();
        
        // iterate over all chains and sort them into the fused
        // systems; spiro systems are split into their parts
        for(Iterator it = ringChains.iterator(); it.hasNext();) {
            // Each chain needs at least one ring with at least one atom. Only the first atom of
            // the first ring is tested, so a chain is taken or skipped as a whole.
            final ArrayList ringChain = (ArrayList)it.next();
            
            // only ring chains whose first atom is still a remaining atom
            if(atoms.contains(((Ring)ringChain.get(0)).getAtoms().get(0))) {
                
                // we can use the SpiroCleaner to detect and handle
                // spiro systems
                final SpiroCleaner sc = new SpiroCleaner(ringChain);
                
                if(sc.isSpiroSystem()) {
                    // split the ring chain into separate fused systems
                    for(Iterator it2 = sc.getSpiroParts().iterator(); it2.hasNext();) {
                        final SpiroPart part = (SpiroPart)it2.next();
                        
                        this.fusedSystems.add(part.getRings());
                    }
                    
                    // mark all spiro atoms to be treated as "clean" fusion
                    for(Iterator it2 = sc.getSpiroAtoms().iterator(); it2.hasNext();) {
                        final SpiroAtomRef spiroAtomRef = (SpiroAtomRef)it2.next();
                        
                        // Only the presence of the key is ever checked; the value is not read.
                        spiroAtomRef.getAtom().getProperties().put("clean_spiro", "true");
                    }
                }
                else {
                    // this is a normally fused system
                    this.fusedSystems.add(ringChain);
                }
                
                // remove all atoms in this ring chain from the atom list
                for(Iterator it2 = ringChain.iterator(); it2.hasNext();) {
                    final Ring ring = (Ring)it2.next();
                    
                    for(Iterator it3 = ring.getAtoms().iterator(); it3.hasNext();) {
                        // Atoms shared by two rings are removed once; removing an absent atom
                        // leaves the list unchanged.
                        atoms.remove(it3.next());
                    }
                }
            }
        }
    }
    
    /**
     * This and the other getters return the internal objects themselves, so changes made by a
     * caller change this partition.
     */
    public final ArrayList getTerminals()
    {
        return this.terminals;
    }
    
    public final ArrayList getFusedSystems()
    {
        return this.fusedSystems;
    }
    
    public final ArrayList getBridgeSystems()
    {
        return this.bridgeSystems;
    }
    
    public final ArrayList getBridges()
    {
        return this.bridges;
    }
    
    public final ArrayList getAtoms()
    {
        return this.atoms;
    }
    
    /**
     * Values are lists shared by every atom of one group, so extending the list through one key
     * extends it for all of them.
     */
    public final HashMap getRingMap()
    {
        return this.ringMap;
    }
    
    public final int getSize()
    {
        return this.size;
    }
    
    public final ArrayList getRingSystems()
    {
        return this.ringSystems;
    }
}
